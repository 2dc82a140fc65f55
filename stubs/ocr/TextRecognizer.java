// Stand-in for the text-recognition service, which is not rebuilt here: hands the image to
// Debian's tesseract (packages tesseract-ocr, tesseract-ocr-chi-sim) and returns what it read.
package ocr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class TextRecognizer {

    public static String recognize(String imagePath) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        if (process.waitFor() != 0) throw new IOException("tesseract failed on " + imagePath);
        return out.toString(StandardCharsets.UTF_8).trim();
    }
}
