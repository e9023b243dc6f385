/*
 * Stand-in for the unserved renderscript-v8 support library: a RenderScript failure.
 */
package android.support.v8.renderscript;

public class RSRuntimeException extends RuntimeException {

    public RSRuntimeException(final String message) {
        super(message);
    }
}
