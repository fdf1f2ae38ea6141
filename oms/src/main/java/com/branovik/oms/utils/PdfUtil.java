/*
 * Renders a PDF read from a stream into one PNG byte array per page through PDFBox, at a
 * resolution the caller picks, and returns the arrays in page order.
 */
package com.branovik.oms.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfUtil {

	/**
	 * 将pdf转为图片，每页一张png
	 *
	 * @param inputStream pdf文件流，读完后不关闭
	 * @param dpi         渲染分辨率
	 * @return 每页png图片的字节数组，按页序排列
	 * @throws IOException 文件不是可读的pdf或渲染失败时
	 */
	public static List<byte[]> convertToImages(InputStream inputStream, int dpi) throws IOException {
		List<byte[]> images = new ArrayList<>();
		try (PDDocument document = PDDocument.load(inputStream)) {
			PDFRenderer renderer = new PDFRenderer(document);
			for (int page = 0; page < document.getNumberOfPages(); page++) {
				// PDFBox scales by dpi/72, so at 144 dpi an A4 page of 595×842 points renders as
				// about 1190×1684 pixels; memory grows with the square of dpi.
				BufferedImage image = renderer.renderImageWithDPI(page, dpi, ImageType.RGB);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				ImageIO.write(image, "png", os);
				images.add(os.toByteArray());
			}
		}
		return images;
	}
}
