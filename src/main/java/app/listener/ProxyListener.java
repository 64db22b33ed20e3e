/*
 * Receives the text of a server answer that starts the next init step.
 */
package app.listener;

public interface ProxyListener {
    void onResponse(String result);
}
