/*
 * Lists the files returned by FileUtils.getSDTxtFile in a RecyclerView once storage permission is
 * held. onCreate finds the list view, then checkPermission either starts loading at once or asks
 * for both storage permissions. onRequestPermissionsResult resumes loading when request code 1
 * comes back granted. Loading subscribes to the file source, rebuilds fileBeans and hands them to
 * a FileRecAdapter. Each subscription goes into a CompositeDisposable that onDestroy disposes, and
 * analytics pause and resume follow the activity's own lifecycle.
 */
package com.melmevio.go.file;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.melmevio.go.R;
import com.melmevio.go.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileActivity extends AppCompatActivity {

    private RecyclerView mFileRec;
    List<LocalFileBean> fileBeans = new ArrayList<>();
    protected CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        initView();
        // Must follow initView, because a granted permission starts the load at once and its
        // result writes to mFileRec.
        checkPermission(this);
    }


    /**
     * 检测权限
     *
     * 添加所需的权限
     *
     * @param activity
     */
    private void checkPermission(Activity activity) {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        try {
            //检测是否有写的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                startFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startFile() {
        initFile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches checkPermission. Only grantResults[0], the read permission since
        // it is first in the requested array, decides, and a denial leaves the list empty.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startFile();
        }
    }

    private void initFile() {
        // RxUtilss::toSimpleSingle is applied as a transformer before subscribing, and the
        // returned Disposable is registered so onDestroy can cancel a load still running.
        addDisposable(FileUtils.getSDTxtFile().compose(RxUtilss::toSimpleSingle).subscribe(files -> {
            // Cleared first so that a repeated load replaces the list instead of appending to it.
            fileBeans.clear();
            // With no files the list stays empty and no adapter is set on mFileRec.
            if (files.size() == 0) {
                return;
            }

            for (File file : files
                    ) {
                LocalFileBean fileBean = new LocalFileBean();
                fileBean.setSelect(false);
                fileBean.setFile(file);
                fileBeans.add(fileBean);
                // FileRecAdapter keeps this same list object, so items added later in the loop are
                // visible to it.
                FileRecAdapter fileRecAdapter = new FileRecAdapter(fileBeans, this);
                mFileRec.setAdapter(fileRecAdapter);
                mFileRec.setLayoutManager(new LinearLayoutManager(this));
                Log.d("FileActivity", "mFileBeans.size():" + fileBeans.size());
            }
        }));
    }

    /**
     * Creates the CompositeDisposable lazily on first use, which is why onDestroy must null-check
     * it before disposing.
     */
    protected void addDisposable(Disposable d) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(d);
    }

    private void initView() {
        mFileRec = (RecyclerView) findViewById(R.id.file_rec);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Still null if no load was ever started, for example when the permission was denied.
        if (this.disposables != null) {
            this.disposables.dispose();
        }
        super.onDestroy();
    }
}
