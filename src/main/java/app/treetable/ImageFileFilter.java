/*
 * Provides a Swing file-chooser filter. When App.mode is 0, it accepts directories and any file
 * whose extension, ignoring case, is tiff, tif, gif, jpeg, jpg or png. getExtension supplies the
 * lowercased text after the last dot.
 */
package app.treetable;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFileFilter extends FileFilter {

	public static final String JPEG = "jpeg";
	public static final String JPG = "jpg";
	public static final String GIF = "gif";
	public static final String TIFF = "tiff";
	public static final String TIF = "tif";
	public static final String PNG = "png";
	public static final String SVG = "svg";
	public static final String SVGZ = "svgz";
	public static int count;

	public boolean accept(File f) {
		if (App.mode == 0 && f.isDirectory())
			return true;
		String ext = getExtension(f);
		if (App.mode != 0)
			return ext.equalsIgnoreCase(TIFF);
		// The null check covers names with no usable extension, for which getExtension returns
		// null.
		return ext != null && (ext.equalsIgnoreCase(TIFF) || ext.equalsIgnoreCase(TIF) || ext.equalsIgnoreCase(GIF) || ext.equalsIgnoreCase(JPEG) || ext.equalsIgnoreCase(JPG) || ext.equalsIgnoreCase(PNG));
	}

	public String getDescription() {
		return "Icon Files";
	}

	public static String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		// A name with no dot (i is -1) or only a leading dot, such as ".hidden" (i is 0), has no
		// extension.
		if (App.mode == 0 && i <= 0)
			return null;
		// A trailing dot leaves ext null rather than empty; "a.png" gives i = 1 and "png".
		if (i < s.length() - 1)
			ext = s.substring(i + 1).toLowerCase();
		return ext;
	}
}
