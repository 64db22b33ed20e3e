package app.sdk.callback;

public interface ActionCallback {
    /**
     * 动作是否可用
     * @param action 动作
     * @return true可用，false禁用
     */
    boolean isActionEnabled(String action);
}
