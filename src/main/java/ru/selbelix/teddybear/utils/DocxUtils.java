/*
 * Extracts readable text from a Word document by streaming its main XML part and keeping only
 * text-run content.
 */
package ru.selbelix.teddybear.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the plain text of a .docx file.
 */
public final class DocxUtils {

    /**
     * Joins the text runs (w:t) of word/document.xml, one line per paragraph (w:p). Never null: a
     * file without a document part gives "". The parser resolves namespaces, so names come without
     * the "w:" prefix.
     */
    public static String parseDocx(String filePath) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        try (ZipFile zipFile = new ZipFile(filePath)) {
            ZipEntry document = zipFile.getEntry("word/document.xml");
            if (document == null) {
                return "";
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(zipFile.getInputStream(document), "UTF-8");
            boolean inTextRun = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Any start tag sets or clears the flag, so only text directly inside a run is
                    // kept and text in other elements is skipped.
                    inTextRun = "t".equals(parser.getName());
                } else if (event == XmlPullParser.TEXT && inTextRun) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    // Clearing the flag on every end tag drops whitespace between elements.
                    inTextRun = false;
                    if ("p".equals(parser.getName())) {
                        // Runs join without spaces: a paragraph with the runs Hel and lo followed
                        // by one with World gives Hello\nWorld.
                        text.append('\n');
                    }
                }
            }
        }
        // trim drops the last paragraph's newline and any blank lines at the ends; closing the zip
        // in the try also closes the entry stream.
        return text.toString().trim();
    }
}
