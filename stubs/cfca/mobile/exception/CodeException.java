/*
 * Stand-in for CFCA's checked exception of the secure keyboard (cfca.mobile.exception.CodeException):
 * an error code with its message.
 */
package cfca.mobile.exception;

public class CodeException extends Exception {

	public CodeException(String code, String message) {
		super(code + " " + message);
	}
}
