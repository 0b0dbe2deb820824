// Stand-in for Vosk (not served; it listens to a device microphone): the listener the session implements.
package org.vosk.android;

public interface RecognitionListener {
  void onPartialResult(String hypothesis);

  void onResult(String hypothesis);

  void onFinalResult(String hypothesis);

  void onError(Exception exception);

  void onTimeout();
}
