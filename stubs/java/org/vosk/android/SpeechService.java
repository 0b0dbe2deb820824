// Stand-in for Vosk (not served; it listens to a device microphone). There is no microphone here, so
// the service hears silence: stop() gives an empty final result, the timeout gives onTimeout, and
// cancel() ends the listening with no callback.
package org.vosk.android;

import org.vosk.Recognizer;

public class SpeechService {
  private Thread thread;
  private volatile boolean cancelled;

  public SpeechService(Recognizer recognizer, float sampleRate) {
  }

  /**
   * onPartialResult and onResult are never called here, where Vosk calls them as it hears speech.
   */
  public synchronized boolean startListening(RecognitionListener listener, int timeout) {
    if (thread != null) return false;
    thread = new Thread(() -> {
      try {
        Thread.sleep(timeout);
        listener.onTimeout();
      } catch (InterruptedException stopped) {
        if (!cancelled) listener.onFinalResult("{\"text\" : \"\"}");
      }
    }, "vosk-stand-in");
    thread.start();
    return true;
  }

  public synchronized boolean stop() {
    if (thread == null) return false;
    thread.interrupt();
    thread = null;
    return true;
  }

  public synchronized boolean cancel() {
    cancelled = true;
    return stop();
  }

  public void shutdown() {
    cancel();
  }
}
