package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Part of the server stand-in: the image host (http://images.example/<any path>.png) for share pictures
 * and player faces. Every path is answered with a small solid PNG whose colour follows the path.
 */
public final class ImageService implements ServerStandIn.Service {

    public static final String HOST = "images.example";

    @Override
    public ServerStandIn.Response handle(ServerStandIn.Request request) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = request.path.hashCode() | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new ServerStandIn.Response(200, "image/png", out.toByteArray());
    }
}
