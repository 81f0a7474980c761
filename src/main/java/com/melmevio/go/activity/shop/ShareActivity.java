/*
 * Invitation share screen: it builds a share link from a base URL plus the user's invitation code,
 * renders the link as a QR code with the app logo, and lets the user copy it or share it as a web
 * card. shareUrl is completed once in onCreate and then read by the copy button and by initShare,
 * so all three uses carry the same link. The share button opens ShareDialog, which calls back into
 * the ShareListener methods; only shareCircle and shareWeixin send anything.
 */
package com.melmevio.go.activity.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.dialog.ShareDialog;
import com.melmevio.go.listener.ShareListener;
import com.melmevio.go.model.account.UserModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareListener {

    private ImageView orcodeImage;

    private TextView inviteCodeTitle;
    private TextView inviteCodeText;

    /**
     * Base link. onCreate appends the invitation code when there is one, so code AB12 gives
     * "...invitaCode=AB12"; otherwise the link ends at the empty parameter.
     */
    private String shareUrl = "http://h5.shop.example/#/activity_invitation?invitaCode=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ImageView backbutton = (ImageView) findViewById(R.id.share_back_button);
        ImageView copyButton = (ImageView) findViewById(R.id.share_copy_button);
        orcodeImage  = (ImageView) findViewById(R.id.share_orcode_image);
        inviteCodeTitle  = (TextView) findViewById(R.id.share_invite_title);
        inviteCodeText  = (TextView) findViewById(R.id.share_invite_code);
        ImageView shareButton = (ImageView) findViewById(R.id.share_button);
        backbutton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        UserModel.getUserInfo();

        // Only a non-empty code reveals the code labels and sets the QR image's top margin;
        // without one the QR encodes the bare base URL.
        if(!UserModel.getUserInfo().getInvitation_code().equals("")){
            inviteCodeText.setVisibility(View.VISIBLE);
            inviteCodeTitle.setVisibility(View.VISIBLE);
            inviteCodeText.setText(UserModel.getUserInfo().getInvitation_code());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) orcodeImage.getLayoutParams();
            // LayoutParams margins are in pixels, so this is 20 px whatever the screen density.
            params.topMargin = 20;
            orcodeImage.setLayoutParams(params);
            shareUrl += UserModel.getUserInfo().getInvitation_code();
        }
        //生成二维码
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.gogo_logo);
        // A 400 by 400 pixel QR bitmap of the final shareUrl, with the logo bitmap passed to
        // CodeCreator.
        Bitmap qrCode =  CodeCreator.createQRCode(shareUrl, 400, 400, logo);

        orcodeImage.setImageBitmap(qrCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_back_button:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.share_copy_button:
                // Puts the same link that the QR code encodes on the clipboard, with no label.
                ClipboardManager cm = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
                Toast.makeText(this, "复制成功" , Toast.LENGTH_SHORT).show();
                break;
            case R.id.share_button:
                // The dialog reports the chosen target through this activity's ShareListener
                // methods.
                ShareDialog shareDialog = new ShareDialog(ShareActivity.this);
                shareDialog.setShareListener(ShareActivity.this);
                shareDialog.show();
                break;
        }
    }

    private void initShare(SHARE_MEDIA share_media){
        // Each share builds a new web card from shareUrl, with a fixed title and description and
        // the logo as thumbnail, and sends it straight to the given platform.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("优选商城399超值大礼包立送200趣豆，更多好礼等着您！");//标题
        web.setDescription("完成399礼包活动，立即返趣豆200，可参与趣豆瓜分赢iPhone11...");//描述
        UMImage umImage = new UMImage(this, R.drawable.gogo_logo);
        web.setThumb(umImage);

        new ShareAction(this).withMedia(web)
                .setPlatform(share_media)
                .share();
    }

    /**
     * The QQ and Sina targets are no-ops, so picking them sends nothing.
     */
    @Override
    public void shareQQ() {

    }

    @Override
    public void shareSina() {

    }

    @Override
    public void shareCircle() {
        initShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareWeixin() {
        initShare(SHARE_MEDIA.WEIXIN);
    }
}
