// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the size of each image loaded from assets/, read from its PNG.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
  private static final CCTextureCache sharedTextureCache = new CCTextureCache();
  private final Map<String, CGSize> textures = new HashMap<>();

  public static CCTextureCache sharedTextureCache() {
    return sharedTextureCache;
  }

  public CGSize addImage(String path) {
    CGSize size = textures.get(path);
    if (size == null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Only the bounds are decoded, for the size; cocos2d loads a CCTexture2D.
      options.inJustDecodeBounds = true;
      try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
        BitmapFactory.decodeStream(in, null, options);
      } catch (IOException e) {
        throw new IllegalArgumentException("no image " + path + " in assets", e);
      }
      size = CGSize.make(options.outWidth, options.outHeight);
      textures.put(path, size);
    }
    return size;
  }

  public void removeAllTextures() {
    textures.clear();
  }
}
