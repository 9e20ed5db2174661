// Stand-in for the Agora RTM SDK's ResultCallback: the answer to one RTM request, on the stand-in's thread.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
