// Stand-in for Vosk (not served; it listens to a device microphone): holds the model and sample rate.
package org.vosk;

public class Recognizer implements AutoCloseable {
  /**
   * Both arguments are ignored, where Vosk builds a native recognizer from them.
   */
  public Recognizer(Model model, float sampleRate) {
  }

  @Override
  public void close() {
  }
}
