/*
 * Configures Glide to fetch ImageUrl models through an OkHttp client and to keep its disk cache in
 * the app's external files folder. Glide calls registerComponents to swap the network loader and
 * applyOptions to set the cache, and the two share no state.
 */
package com.common.utils

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader

import imagecache.FolderDiskCacheFactory
import imagemodel.ImageUrl
import imaging.BaseGlideModule

import java.io.InputStream

import support.ClientFactory

/**
 * Basic Glide module that implements caching images in an external folder.
 */
class CustomGlideModule : BaseGlideModule() {
    override fun registerComponents(
            context: Context, glide: Glide, registry: Registry) {
        val client = ClientFactory.createClient(timeout = 15L)
        registry.replace(
                ImageUrl::class.java, InputStream::class.java,
                OkHttpUrlLoader.Factory(client))
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // With no external storage, getExternalFilesDir returns null and the builder keeps Glide's
        // default disk cache.
        val externalFilesDir = context.getExternalFilesDir("img") ?: return

        val externalCacheDir = externalFilesDir.absolutePath

        val diskCacheSizeBytes = 1024 * 1024 * 100 // 100 MB
        builder.setDiskCache(
                FolderDiskCacheFactory(externalCacheDir, diskCacheSizeBytes.toLong()))
    }
}
