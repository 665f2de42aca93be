// Stand-in for the host platform: a form's size.
package kd.bos.form;

public class StyleCss {

    private String height;

    private String width;

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
