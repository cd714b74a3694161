/*
 * Checks that GlideCache's load methods fetch the image mapped to each key from its URL and
 * deliver it with the size and colour that were served. Before each test the device is prepared
 * and Glide is torn down, so the next Glide.get builds a fresh instance. ImageHost is then
 * prepended for GlideUrl models, so every fetch is answered locally and its URL is recorded in
 * asked. Tests wait with TestHost.until, which idles the main looper, because Glide decodes off
 * the main thread and posts results back. Glide is torn down again after each test so no cached
 * resource carries over.
 */
package com.dallevel.module_base.utils.glide.cache;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.*;
import com.dranero.wdyzc.TestHost;

import org.cocos2dx.javascript.AppActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.*;

/** GlideCache: the keys the application mapped load their image from the mapped URL, through Glide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideCacheTest {
    /**
     * W and H match the ImageView size set in imageView, so a decoded bitmap keeps the served
     * dimensions. COLOR fills the whole served PNG, so any pixel can be checked against it.
     */
    private static final int W = 6, H = 4, COLOR = Color.rgb(30, 144, 255);
    private static final String SPLASH_URL = "https://media.example/task/1616033248288.png";
    /**
     * Synchronized because the fetcher appends from Glide's worker threads while the test thread
     * reads the list.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() {
        TestHost.device();
        Glide.tearDown();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Prepending makes this factory the first one tried for GlideUrl. Its handles accepts
        // every URL, so no load reaches the network.
        Glide.get(activity).getRegistry().prepend(GlideUrl.class, InputStream.class, new ImageHost());
    }

    @After
    public void tearDown() { Glide.tearDown(); }

    @Test
    public void loadImgShowsTheMappedImage() {
        ImageView view = imageView();
        GlideCache.INSTANCE.loadImg(activity, GlideCache.GAME_LOAD_BG, view);
        TestHost.until(() -> view.getDrawable() != null);
        assertServed(view.getDrawable());
        // A single fetch of SPLASH_URL shows that GAME_LOAD_BG maps to that URL and was fetched
        // once.
        assertEquals(List.of(SPLASH_URL), asked);
    }

    @Test
    public void bothLoadDrawableFormsDeliverTheMappedImage() {
        Drawable[] got = new Drawable[2];
        GlideCache.INSTANCE.loadDrawable(activity, GlideCache.DAILY_BG, d -> { got[0] = d; return null; });
        // The sized form is expected to return a drawable bounded 12 by 8, twice the 6 by 4
        // source, still in COLOR at its corner.
        GlideCache.INSTANCE.loadDrawable(activity, GlideCache.AD_LIGHT, 12, 8, d -> { got[1] = d; return null; });
        TestHost.until(() -> got[0] != null && got[1] != null);
        assertServed(got[0]);
        assertEquals(new Rect(0, 0, 12, 8), got[1].getBounds());
        assertEquals(COLOR, ((BitmapDrawable) got[1]).getBitmap().getPixel(0, 0));
        // Compared as sets because the two loads run at the same time and can finish in either
        // order.
        assertEquals(Set.of("https://media.example/task/1606731308188.png",
                "https://media.example/task/1606731444064.png"), Set.copyOf(asked));
    }

    @Test
    public void aSecondLoadComesFromTheDiskCacheNotTheHost() {
        ImageView first = imageView();
        GlideCache.INSTANCE.loadImg(activity, GlideCache.GAME_LOAD_BG, first);
        TestHost.until(() -> first.getDrawable() != null);
        // Clearing the view's request and the memory cache leaves only the disk cache. A second
        // load that still shows a single URL in asked must therefore have been read from disk.
        Glide.with(activity).clear(first);
        Glide.get(activity).clearMemory();

        ImageView second = imageView();
        GlideCache.INSTANCE.loadImg(activity, GlideCache.GAME_LOAD_BG, second);
        TestHost.until(() -> second.getDrawable() != null);
        assertServed(second.getDrawable());
        assertEquals(List.of(SPLASH_URL), asked);
    }

    private ImageView imageView() {
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(W, H));
        return view;
    }

    /** The drawable shows the host's image: its size, its colour. */
    private static void assertServed(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Width and height are joined into one string so that a mismatch shows both values in one
        // failure message.
        assertEquals(W + "x" + H, bitmap.getWidth() + "x" + bitmap.getHeight());
        assertEquals(COLOR, bitmap.getPixel(W / 2, H / 2));
    }

    /** The image host: every URL answers with a small solid PNG; the URLs asked are recorded. */
    private final class ImageHost implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final byte[] png;

        ImageHost() {
            // The PNG is compressed once, and each fetch returns a new stream over the same bytes.
            Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOR);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            png = out.toByteArray();
        }

        @Override public void teardown() { }

        @Override public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override public boolean handles(GlideUrl url) { return true; }

                @Override public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options options) {
                    return new LoadData<>(url, new DataFetcher<InputStream>() {
                        @Override public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                            // The URL is recorded before answering, so asked counts real fetches
                            // and not disk-cache hits.
                            asked.add(url.toStringUrl());
                            callback.onDataReady(new ByteArrayInputStream(png));
                        }
                        @Override public void cleanup() { }
                        @Override public void cancel() { }
                        @Override public Class<InputStream> getDataClass() { return InputStream.class; }
                        // Reporting REMOTE lets Glide's default disk cache strategy store the
                        // fetched data, which the disk-cache test relies on.
                        @Override public DataSource getDataSource() { return DataSource.REMOTE; }
                    });
                }
            };
        }
    }
}
