/*
 * Finds .txt files on external storage through a lazily run RxJava Single. getSDTxtFile wraps the
 * scan in fromCallable, so each subscription walks the tree again on whatever scheduler it
 * subscribes on. findTxt does a depth-first recursion and adds every match to one shared result
 * list.
 */
package com.melmevio.go.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * 本地文件
 */
public class FileUtils {

    /**
     * 扫描外部存储下的 .txt 文件（跳过隐藏目录），订阅时才开始扫描
     */
    public static Single<List<File>> getSDTxtFile() {
        return Single.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() {
                List<File> files = new ArrayList<>();
                findTxt(Environment.getExternalStorageDirectory(), files, 0);
                return files;
            }
        });
    }

    private static void findTxt(File dir, List<File> out, int depth) {
        // The storage root has depth 0, so directories nested more than 8 levels below it are not
        // listed; a null dir or a directory that cannot be read also yields no children.
        File[] children = dir == null || depth > 8 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                findTxt(f, out, depth + 1);
            } else if (f.getName().toLowerCase().endsWith(".txt")) {
                out.add(f);
            }
        }
    }
}
