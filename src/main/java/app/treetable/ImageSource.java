package app.treetable;

import java.awt.Image;
import java.net.URL;

/**
 * Pairs an image with the URL it came from; either may be null.
 */
public class ImageSource {
	private Image image;
	private URL url;

	public ImageSource(Image image, URL url) {
		this.image = image;
		this.url = url;
	}

	public Image getImage() {
		return image;
	}

	public URL getUrl() {
		return url;
	}

	public boolean isEmpty() {
		// A URL alone counts as non-empty even if the image is null.
		if (App.mode == 0 && url != null)
			return false;
		return image == null;
	}

	public boolean equals(Object that) {
		if (this == that)
			return true;
		if (that == null)
			return false;
		if (getClass() != that.getClass())
			return false;
		ImageSource source = (ImageSource) that;
		// when both have a URL, only the URLs are compared
		if (url != null && source.url != null)
			return url.toExternalForm().equals(source.url.toExternalForm());
		if (image != null)
			return image.equals(source.image);
		return source.image == null;
	}

	public int hashCode() {
		// equals matches two sources on their URLs alone or on their images alone, so neither
		// field may take part in the hash.
		return 31;
	}

	public static boolean valid;
}
