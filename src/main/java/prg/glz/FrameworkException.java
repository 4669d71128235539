/*
 * Checked exception type that can carry a message, a cause, both or neither, passing each straight
 * to Exception.
 */
package prg.glz;

public class FrameworkException extends Exception{
	
	private static final long serialVersionUID = -2023063075977554450L;

	public FrameworkException() {
		super();
	}

	public FrameworkException(String reason) {
		super(reason);
	}

	public FrameworkException(Throwable cause) {
		super(cause);
	}

	public FrameworkException(String reason, Throwable cause) {
		super(reason, cause);
	}
}
