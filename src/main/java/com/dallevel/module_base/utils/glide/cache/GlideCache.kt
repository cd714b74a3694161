/*
 * Maps fixed string keys to remote image addresses and loads them through Glide with full disk
 * caching. The map stays empty until cache is called, so loads made before that find no address
 * for any key and hand Glide a null model. Each load method looks up the key, applies the shared
 * requestOptions, and then either binds the result into an ImageView or passes it to a callback.
 */
package com.dallevel.module_base.utils.glide.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

object GlideCache {
    const val GAME_LOAD_BG = "splash_bg"
    const val FLY_GIF = "gly_gif"


    const val SCORE_SHARE_BG = "score_share_bg"
    const val INVITE_SHARE_BG = "invite_share_bg"
    const val DAILY_SCROLL_BG = "daily_scroll_bg"
    const val DAILY_BG = "daily_bg"
    const val AD_DEFAULT_IMG = "ad_default_img"
    const val AD_LIGHT = "ad_light"

    /**
     * DiskCacheStrategy.ALL keeps both the fetched data and the decoded resource on disk, so later
     * loads of the same address can skip the network.
     */
    private val requestOptions: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    /**
     * Keys are the constants above and values are their addresses; initCacheListDefault is the
     * only code that writes to it.
     */
    private var cacheMaps = HashMap<String,String>()

    /**
     * Uses plain assignment, so calling it again overwrites the same eight entries rather than
     * adding duplicates.
     */
    private fun initCacheListDefault(){
        cacheMaps[FLY_GIF] = "https://media.example/task/1616483882332.gif"
        cacheMaps[SCORE_SHARE_BG] = "https://media.example/task/1616738509340.png"
        cacheMaps[GAME_LOAD_BG] = "https://media.example/task/1616033248288.png"
        cacheMaps[INVITE_SHARE_BG] = "https://media.example/task/1616033518371.png"
        cacheMaps[DAILY_BG] = "https://media.example/task/1606731308188.png"
        cacheMaps[AD_LIGHT] = "https://media.example/task/1606731444064.png"
        cacheMaps[AD_DEFAULT_IMG] = "https://media.example/task/1616136703044.png"
        cacheMaps[DAILY_SCROLL_BG] = "https://media.example/task/1606731577347.png"
    }

    fun loadImg(context: Context, key: String, imageView: ImageView) {
        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(cacheMaps[key]).into(imageView)
    }

    /**
     * Decodes as a Bitmap and wraps it in a BitmapDrawable built with the context's resources. The
     * callback runs only on success; a failed or unmapped key never calls loadBack.
     */
    fun loadDrawable(context: Context, key: String, loadBack: (iconDrawable: Drawable) -> Unit) {
        Glide.with(context).applyDefaultRequestOptions(requestOptions).asBitmap().load(cacheMaps[key]).into(
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        loadBack(BitmapDrawable(context.resources, resource))
                    }
                }
        )
    }

    /**
     * The target size makes Glide decode to width by height. setBounds then gives the drawable
     * that same rectangle, so 48 and 48 give bounds 0,0,48,48 before the callback sees it.
     */
    fun loadDrawable(context: Context, key: String, width: Int, height: Int, loadBack: (iconDrawable: Drawable) -> Unit) {
        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(cacheMaps[key]).into(
                object : SimpleTarget<Drawable>(width, height) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        resource.setBounds(0, 0, width, height)
                        loadBack(resource)
                    }
                }
        )
    }

    /**
     * Only fills the address map and fetches nothing, so it must run before any load method.
     */
    fun cache(context: Context) {
        initCacheListDefault()
    }

    private fun preCache(context: Context){
        for ((key,value) in cacheMaps){
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(value).preload()
        }
    }

    private fun getCacheList(){
    }

    private fun saveCacheList(){
    }
}
