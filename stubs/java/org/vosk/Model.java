// Stand-in for Vosk (not served; it listens to a device microphone): a model is a folder that must exist.
package org.vosk;

import java.io.File;
import java.io.IOException;

public class Model implements AutoCloseable {
  /**
   * Any existing folder passes, even an empty one, where Vosk throws unless the folder holds a
   * model it can load.
   */
  public Model(String path) throws IOException {
    if (!new File(path).isDirectory()) throw new IOException("Failed to create a model from " + path);
  }

  @Override
  public void close() {
  }
}
