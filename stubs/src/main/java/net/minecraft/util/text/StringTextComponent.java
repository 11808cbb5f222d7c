// Stand-in for the host's StringTextComponent; formatting is the renderer's, so it is not kept.
package net.minecraft.util.text;

public class StringTextComponent implements IFormattableTextComponent {
    private String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    public IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        return this;
    }

    public IFormattableTextComponent func_240702_b_(String text) {
        this.text += text;
        return this;
    }

    public String getString() {
        return text;
    }
}
