/*
 * Stand-in for the unserved renderscript-v8 support library: the blur script. The stand-in blurs
 * plainly: forEach() copies the input unchanged into the output.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(final RenderScript renderScript, final Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(final float radius) {
    }

    public void setInput(final Allocation input) {
        this.input = input;
    }

    public void forEach(final Allocation output) {
        input.copyTo(output.bitmap);
    }
}
