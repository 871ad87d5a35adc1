package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.control.Field;
import org.apache.click.util.HtmlStringBuffer;

/**
 * <p>图形封装类. 参见以下html代码:
 * <pre>
 *   &lt;img src="" width="300" title="附件" height="200"/&gt;
 * </pre>
 * 使用示例:
 * <pre class="prettyprint">
 * public class Image extends BorderPage {
 * 	public Image() {
 * 		ImageGeneric control = new ImageGeneric("imgName", "image.jpg");
 * 		control.setTitle("图片");
 *      control.setImgWidth(800);
 *      control.setImgHeight(600);
 * 	}
 * }
 * </pre>
 */
public class ImageGeneric extends Field {

    /** The serial version UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * 图片宽度
	 */
	private int imgWidth;

	/**
	 * 图片高度
	 */
	private int imgHeight;
	
	/** 
	 * 图片标题
	 */
	private String title;

    // Constructors -------------------------------------------------

    /**
     * Create an <tt>ImageGeneric</tt> control with an empty name and an empty
     * image URL.
     */
    public ImageGeneric() {
        // Empty name and an empty src attribute.
        this("");
    }

    /**
     * Create an <tt>ImageGeneric</tt> control with the given name and an empty
     * image URL.
     *
     * @param name the image control's name
     */
    public ImageGeneric(String name) {
        this(name, "");
    }

    /**
     * Create an <tt>ImageGeneric</tt> control with the given name and image URL.
     *
     * @param name the image control's name
     * @param imageURL the URL of image to display
     */
    public ImageGeneric(String name, String imageURL) {
        super(name);
        // src is kept only as an attribute; render writes whatever attributes exist at that time.
        setAttribute("src", imageURL);
    }

    // Public methods -----------------------------------------------

    /**
     * Return the width of the image.
     *
     * @see #setImgWidth(int)
     *
     * @return the image width
     */
    public int getImgWidth() {
        // Returns 0 until setImgWidth is called; until then no width attribute is rendered.
        return imgWidth;
    }

    /**
     * Set the width of the image to be displayed using an HTML <tt>width</tt>
     * attribute.
     *
     * @see #getImgWidth()
     *
     * @param width the width of the image to be displayed
     */
    public void setImgWidth(int width) {
    	this.imgWidth = width;
        // Written as a decimal string, e.g. 800 renders as width="800".
        setAttribute("width", String.valueOf(width));
    }

    /**
     * Return the height of the image.
     *
     * @see #setImgHeight(int)
     *
     * @return the image height
     */
    public int getImgHeight() {
        return imgHeight;
    }

    /**
     * Set the height of the image using an HTML <tt>height</tt> attribute.
     *
     * @see #getImgHeight()
     *
     * @param height the height of the image to be displayed
     */
    public void setImgHeight(int height) {
    	this.imgHeight = height;
        setAttribute("height", String.valueOf(this.imgHeight));
    }

    /**
     * 获得标题
     * @return
     */
    public String getTitle() {
		// Returns the raw title as set; the rendered attribute holds the text from
		// ClickMessageHelper.
		return title;
	}

    /**
     * 设置标题
     * @param title
     */
	public void setTitle(String title) {
		this.title = title;
		// The message lookup happens here when the title is set, not at render time.
		setAttribute("title", ClickMessageHelper.getMessageString(this.title));
	}



	// Control Methods -----------------------------------------------

    /**
     * @see org.apache.click.Control#render(org.apache.click.util.HtmlStringBuffer)
     *
     * @param buffer the HtmlStringBuffer to render the output to
     */
    @Override
    public void render(HtmlStringBuffer buffer) {
        // Renders a self-closing img made only of the attributes; no label or value is written.
        buffer.elementStart("img");
        appendAttributes(buffer);
        buffer.closeTag();
    }

}
