/*
 * Glide module that sets a 20 MiB memory cache and a 100 MiB disk cache named imgCache. When
 * external storage is mounted, the disk cache goes in an imgCache folder at the storage root;
 * otherwise it goes in the app's external cache directory.
 */
package com.cynezo.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置内存缓存
        LruResourceCache lruResourceCache = new LruResourceCache(20 * 1024 * 1024);
        builder.setMemoryCache(lruResourceCache);

        //设置磁盘缓存
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "imgCache",100 * 1024 * 1024));
        // Whichever branch runs sets the disk cache that stays in effect, replacing the call just
        // above.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断SD卡是否存在
            //设置SD卡上的缓存目录
            String cacheDirectoryLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "imgCache";
            builder.setDiskCache(new DiskLruCacheFactory(cacheDirectoryLocation, 100 * 1024 * 1024));
        } else {
            builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "imgCache", 100 * 1024 * 1024));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older-style modules.
        return false;
    }
}
