package app.sdk.callback;

public interface SimpleCallback extends ActionCallback {
}
