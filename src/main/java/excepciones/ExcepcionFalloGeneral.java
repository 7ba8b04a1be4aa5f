/*
 * Unchecked exception for general failures, optionally carrying a cause that is also kept in field
 * t.
 */
package excepciones;

import java.io.Serializable;

public class ExcepcionFalloGeneral extends RuntimeException implements Serializable {
  private Throwable t;
  public ExcepcionFalloGeneral(String s) {
    super(s);
  }
  public ExcepcionFalloGeneral(String s, Throwable t) {
    super(s, t);
    this.t = t;
  }
}
