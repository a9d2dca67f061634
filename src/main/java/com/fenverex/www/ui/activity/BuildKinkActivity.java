/*
 * Lets the user compose a post made of a text body with emoji and up to four choices, each with
 * its own text and an optional picture. onCreate wires the views, fills them from intent extras,
 * and installs a text watcher that keeps the body within 140 counted characters and restyles it
 * after each edit. Tapping a choice's image opens a bottom sheet or a preview, and
 * onActivityResult writes the picked image into the shared NBuildKink. mCurrentChoiceId tells it
 * which slot a default-image or preview result belongs to. onPublishClick copies the texts into
 * the same model and returns it as this activity's result.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.fenverex.www.R;
import com.fenverex.www.model.NBuildKink;
import com.fenverex.www.model.NLoadImage;
import com.fenverex.www.model.NPicURL;
import com.fenverex.www.ui.Utils.TopicUtil;
import com.fenverex.www.ui.view.emojitext.ExtendEmojicon;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.StringUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stickercamera.app.camera.ui.AlbumActivity;
import com.stickercamera.app.camera.ui.TakePicActivity;
import com.stickercamera.base.ActivityHelper;

public class BuildKinkActivity extends Activity implements ExtendEmojiconGridFragment.OnEmojiconClickedListener{

    /**
     * Camera and album request codes equal the choice index, so onActivityResult uses the returned
     * code directly as the slot index. The other request codes, 4 and 5, must stay outside 0 to 3.
     */
    public static final int[] REQUEST_FOR_CHOICES = {0, 1, 2, 3};//select a picture as the choice-image
    public static final String BUILD_KINK = "build_kink";//build a kink
    public static final String BUILD_TOPIC_KINK = "build_topic_kink";

    public static final int REQUEST_FOR_DEFAULT_IMAGE = 4;

    public static final int REQUEST_FOR_PREVIEW_IMAGE = 5;
    @InjectView(R.id.root_view)
    protected View mRootView;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.content)
    protected EditText mInput;//the content of the kink
    @InjectView(R.id.choice_a)
    protected LinearLayout mChoiceA;
    @InjectView(R.id.choice_b)
    protected LinearLayout mChoiceB;
    @InjectView(R.id.choice_c)
    protected LinearLayout mChoiceC;
    @InjectView(R.id.choice_d)
    protected LinearLayout mChoiceD;
    @InjectView(R.id.available_num)
    protected TextView mAvailableInputCount;//available input count
    @InjectView(R.id.emoji_container)
    FrameLayout mFlEmojiContainer;

    private BottomSheet.Builder mBottomSheet;
    /**
     * Single model shared by every step: image results write into choiceImageURLS, publish writes
     * the texts, and the whole object goes back to the caller. It is replaced by the intent's
     * instance when one is passed in.
     */
    private NBuildKink nNBuildKink = new NBuildKink();
    /**
     * choice[0]-->choice A
     * choice[1]-->choice B
     * choice[2]-->choice C
     * choice[3]-->choice D
     */
    private LinearLayout[] mChoices = new LinearLayout[4];
    /**
     * Set by the image click listeners before the bottom sheet or preview opens. Default-image and
     * preview results rely on it still naming that slot when they return.
     */
    private int mCurrentChoiceId = 0;//which choice is to be handle
    /**
     * Measured with ExtendEmojiconHandler.getLength, not as a raw character count.
     */
    private int mMaxInputLength = 140;//最大的输入数量
    private int mMaxChoiceContentLength = 12;
    private int mEmojiCount = 25;
    private ExtendEmojiconGridFragment mExtendEmojiconGridFragment;
    protected ExtendEmojicon[] mExtendEmojiconArr = new ExtendEmojicon[mEmojiCount];
    private ActivityHelper mActivityHelper;

    private boolean flag = false;
    /**
     * Re-entry guard: the watcher calls setText, which fires afterTextChanged again, and that
     * inner call must do nothing.
     */
    private boolean isfinish = true;
    /**
     * Body length after the previous watcher pass, used to work out how many characters the latest
     * edit added.
     */
    private int length = 0;
    /**
     * Where the cursor is put back after each rewrite. A click sets it from the selection, and
     * each edit shifts it by the change in length.
     */
    private int CursorIndex = 0;
    private String source_from = "";//source from where you comes.
    /**
     * -1 means no topic; topic mode needs both this and a non-empty TopicKey.
     */
    private int TopicID = -1;
    private String TopicKey = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_kink);
        ButterKnife.inject(this);
        mTopBarLeftIcon.setImageResource(R.drawable.daohang_guanbi_pressed);
        mTopBarTitle.setText("发布纠纠");
        mTopBarRightText.setText("发布");
        // When the root view is more than 100 shorter than the window root, the soft keyboard is
        // treated as open and the emoji panel is hidden, so the two never show together.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int heightDiff = mRootView.getRootView().getHeight() - mRootView.getHeight();//键盘高度
            if (heightDiff > 100) {
                showEmojiPanel(false);
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) { 
                if(isfinish){
                    isfinish = false;
                    // Span markers are stripped so that counting and trimming work on plain text;
                    // ChangeStyleForStr2 adds the styling back afterwards.
                    String SimpleContent = mInput.getText().toString().replace(TopicUtil.SPAN_URL_BEGIN,"").replace(TopicUtil.SPAN_URL_END,"");
                    int remain = mMaxInputLength - ExtendEmojiconHandler.getLength(SimpleContent); //计算剩余可用的字数量
                    if (remain < 0) {

                        // When over the limit and the text ends with ']', it tries to drop one
                        // whole emoji code from the end rather than cutting through it.
                        if(SimpleContent.charAt(SimpleContent.length()-1) == ']'){
                            int k = 0;
                            for(;k < ExtendEmojiconHandler.sEmojiStr.length;k++){
                                String str = ExtendEmojiconHandler.sEmojiStr[k];
                                // Compares each code in sEmojiStr with the tail of the text; the
                                // first one that matches is removed.
                                if(str.equals(SimpleContent.substring(SimpleContent.length()-str.length(),SimpleContent.length()))){
                                    SimpleContent = SimpleContent.substring(0,SimpleContent.length()-str.length());
                                    SpannableString SpannableText = TopicUtil.ChangeStyleForStr2(SimpleContent,false,BuildKinkActivity.this,null);
                                    mInput.setText(SpannableText);
                                    mInput.setSelection(mInput.getText().toString().length());
                                    break;
                                }
                            }
                            // No emoji code matched the tail, so the text is cut to the limit with
                            // Util.getEmojiString, as in the other branch.
                            if(k == ExtendEmojiconHandler.sEmojiStr.length){
                                SimpleContent = Util.getEmojiString(SimpleContent, mMaxInputLength);
                                SpannableString SpannableText = TopicUtil.ChangeStyleForStr2(SimpleContent,false,BuildKinkActivity.this,null);
                                mInput.setText(SpannableText);
                                mInput.setSelection(mInput.getText().toString().length());
                            }
                        }else{
                            SimpleContent = Util.getEmojiString(SimpleContent, mMaxInputLength);
                            SpannableString SpannableText = TopicUtil.ChangeStyleForStr2(SimpleContent,false,BuildKinkActivity.this,null);
                            mInput.setText(SpannableText);
                            mInput.setSelection(mInput.getText().toString().length());
                        }
                        // After trimming, the counter shows 0 rather than a negative number.
                        remain = 0;
                    }else{
                        // Even within the limit the text is rewritten so that the span styling is
                        // applied. That rewrite happens on every edit, which is why the isfinish
                        // guard is needed.
                        SpannableString SpannableText = TopicUtil.ChangeStyleForStr2(SimpleContent,false,BuildKinkActivity.this,null);
                        mInput.setText(SpannableText);
                    }
                    mAvailableInputCount.setText(String.valueOf(remain)+"字");
                    // Example: the body had 10 characters with the cursor at 10, and typing 2 more
                    // gives a new length of 12, so AddNum is 2 and CursorIndex becomes 12. When
                    // trimming cancels the edit, AddNum is 0 and the cursor stays put.
                    int AddNum = mInput.getText().length() - length;
                    length = mInput.getText().length();
                    CursorIndex = CursorIndex + AddNum;
                    mInput.setSelection(CursorIndex);
                    isfinish = true;
                }

            }
        });
        // Records the cursor on tap so that the next edit's shift starts from there; cursor moves
        // made without a click are not recorded.
        mInput.setOnClickListener(view->{
            CursorIndex = ((EditText)view).getSelectionStart();
        });
        mAvailableInputCount.setText(String.valueOf(mMaxInputLength)+"字");
        // Index order must match REQUEST_FOR_CHOICES and the model's arrays: 0 is choice a and 3
        // is choice d.
        mChoices[0] = mChoiceA;
        mChoices[1] = mChoiceB;
        mChoices[2] = mChoiceC;
        mChoices[3] = mChoiceD;
        // Two choices start visible; c and d are revealed later by onAddChoiceClick.
        mChoiceA.setVisibility(View.VISIBLE);
        mChoiceB.setVisibility(View.VISIBLE);
        mChoiceC.setVisibility(View.GONE);
        mChoiceD.setVisibility(View.GONE);
        //set seq
        ((TextView) mChoiceA.findViewById(R.id.choice_seq)).setText("a");
        ((TextView) mChoiceB.findViewById(R.id.choice_seq)).setText("b");
        ((TextView) mChoiceC.findViewById(R.id.choice_seq)).setText("c");
        ((TextView) mChoiceD.findViewById(R.id.choice_seq)).setText("d");

        //choice-image click listener
        mChoiceA.findViewById(R.id.picker_pic).setOnClickListener(view -> {
            mCurrentChoiceId = 0;
            handleChoiceImageClick();
        });
        mChoiceB.findViewById(R.id.picker_pic).setOnClickListener(view -> {
            mCurrentChoiceId = 1;
            handleChoiceImageClick();
        });
        mChoiceC.findViewById(R.id.picker_pic).setOnClickListener(view -> {
            mCurrentChoiceId = 2;
            handleChoiceImageClick();
        });
        mChoiceD.findViewById(R.id.picker_pic).setOnClickListener(view -> {
            mCurrentChoiceId = 3;
            handleChoiceImageClick();
        });
        //choices length
        for (int mChoice = 0; mChoice < mChoices.length; mChoice++) {
            Util.handleChoiceLength((EditText) mChoices[mChoice].findViewById(R.id.content), mMaxChoiceContentLength);
        }

        // An NBuildKink passed under BUILD_KINK reopens an earlier draft: its body and choice
        // texts are filled in and its images are shown. Its choiceImageURLS entries are read
        // without null checks, so every slot of a passed model must hold an NPicURL.
        NBuildKink init =(NBuildKink) getIntent().getSerializableExtra(BUILD_KINK);
        if(init != null ){
            TopicID = getIntent().getIntExtra("Topic_ID",-1);
            TopicKey = getIntent().getStringExtra("Topic_key");
            nNBuildKink = init;
            mInput.setText(nNBuildKink.kinkContent);
            int k = 0;
            for(int ko = 0;ko < 4;ko++){
                // A slot that has text, a local path or a network image is made visible; empty
                // slots keep the visibility set above.
                if(!TextUtils.isEmpty(nNBuildKink.choiceContent[ko]) || !TextUtils.isEmpty(nNBuildKink.choiceImageURLS[ko].url) || nNBuildKink.choiceImageURLS[ko].netRes != null){
                    mChoices[ko].setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(nNBuildKink.choiceContent[ko]) || !TextUtils.isEmpty(nNBuildKink.choiceImageURLS[ko].url) || nNBuildKink.choiceImageURLS[ko] != null) {
                    if (!TextUtils.isEmpty(nNBuildKink.choiceContent[ko])) {
                        ((EditText) mChoices[ko].findViewById(R.id.content)).setText(nNBuildKink.choiceContent[ko]);
                    }
                    if (nNBuildKink.choiceImageURLS[ko].isLocal && !TextUtils.isEmpty(nNBuildKink.choiceImageURLS[ko].url)) {
                        ImageLoader.getInstance().displayImage("file://" + nNBuildKink.choiceImageURLS[ko].url, (ImageView) mChoices[k].findViewById(R.id.picker_pic));
                    } else {
                        if (nNBuildKink.choiceImageURLS[ko].netRes != null) {
                            Util.loadImage(nNBuildKink.choiceImageURLS[ko].netRes.pic, (ImageView) mChoices[k].findViewById(R.id.picker_pic));
                        }
                    }
                    k++;
                }
            }
        }

        // Runs after the draft is filled in, so a topic key replaces any draft body text.
        source_from = getIntent().getStringExtra("source_from");
        if(!TextUtils.isEmpty(source_from) && source_from.equals(BUILD_TOPIC_KINK)){
            TopicID = getIntent().getIntExtra("Topic_ID",-1);
            TopicKey = getIntent().getStringExtra("Topic_key");
            if(TopicID != -1 && !TextUtils.isEmpty(TopicKey)){//判断是来自topic界面
                mInput.setText(TopicKey);
            }
        }

        //Preprocessing
        for(int i = 0 ;i < mEmojiCount;i++){
            mExtendEmojiconArr[i] = new ExtendEmojicon(ExtendEmojiconHandler.sEmojiStr[i]);
        }
        //add emoji fragment
        mExtendEmojiconGridFragment = ExtendEmojiconGridFragment.newInstance(mExtendEmojiconArr);
        getFragmentManager().beginTransaction()
                .add(R.id.emoji_container, mExtendEmojiconGridFragment).commit();
        // The panel starts hidden; onEmojiBtnClick toggles it.
        showEmojiPanel(false);

        //set bottomsheet.
        mBottomSheet = new BottomSheet.Builder(this ,R.style.BottomSheet_Gray).sheet(R.menu.take_pic_bottom_sheet);
        // Capture and gallery go through takePic with the current slot's request code. The
        // default-icon screen uses REQUEST_FOR_DEFAULT_IMAGE, and its result is applied to
        // mCurrentChoiceId.
        mBottomSheet.listener((dialog, which) -> {
            switch (which) {
                case R.id.capture:
                    takePic(mChoices[mCurrentChoiceId], TakePicActivity.class);
                    break;
                case R.id.gallery:
                    takePic(mChoices[mCurrentChoiceId], AlbumActivity.class);
                    break;
                case R.id.default_icon:
                    Intent i = new Intent(BuildKinkActivity.this, DefaultImageActivity.class);
                    i.putExtra("source_from",0);//来自选择界面类型
                    startActivityForResult(i, REQUEST_FOR_DEFAULT_IMAGE);
                    break;
            }
        });
        mActivityHelper = new ActivityHelper(this);
    }
    /**
     * An empty body shows a toast and stops. Otherwise the model is updated before the choice
     * count is checked, so a refused publish still leaves the texts in the model.
     */
    @OnClick(R.id.top_bar_right_text)
    protected void onPublishClick() {
        String kinkContent = mInput.getText().toString();
        if (TextUtils.isEmpty(kinkContent)) {
            ToastUtil.shortShowText("请输入纠纠内容");
        } else {
            // A full-width '＃' is stored as ASCII '#'.
            nNBuildKink.kinkContent = kinkContent.replace("＃","#");//全角#替换为半角#
            //保存各选项的文字
            for (int i = 0; i < mChoices.length; i++) {
                String StrchoiceContent = ((EditText) mChoices[i].findViewById(R.id.content)).getText().toString();
                // A choice text made only of spaces is saved as an empty string, so it then counts
                // as unfilled.
                nNBuildKink.choiceContent[i] = StringUtils.IsAllSpace(StrchoiceContent) ? "" : StrchoiceContent;
            }
            //判断发布时候的选项个数
            int choiceNum = 0;
            // A choice counts as filled when it has text, a local image path or a network image.
            for(int i = 0;i < nNBuildKink.choiceContent.length;i++){
                if(!TextUtils.isEmpty(nNBuildKink.choiceContent[i]) || !TextUtils.isEmpty(nNBuildKink.choiceImageURLS[i].url) || nNBuildKink.choiceImageURLS[i].netRes != null){
                    choiceNum++;
                }
            }
            // Exactly one filled choice is refused; zero, two, three or four are accepted.
            if(1 == choiceNum){//只存在一个选项，有些不合理
                ToastUtil.shortShowText("不能只有一个选项");
            }else{
                // The result key tells the caller which flow produced the model: BUILD_TOPIC_KINK
                // when both topic extras were set, otherwise BUILD_KINK.
                if(TopicID != -1 && !TextUtils.isEmpty(TopicKey)){
                    Intent intent = new Intent();
                    intent.putExtra(BUILD_TOPIC_KINK, nNBuildKink);
                    setResult(RESULT_OK, intent);
                    finish();//来自topic界面时以topic结果返回
                }else{
                    Intent intent = new Intent();
                    intent.putExtra(BUILD_KINK, nNBuildKink);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
    /**
     * Inserts the emoji code at the start of the selection and keeps everything after it,
     * including any selected text. Example: "abcd" with the cursor at 2 becomes "ab", then the
     * code, then "cd". setText then fires the watcher, which restyles the result and trims it to
     * the limit.
     */
    @Override
    public void onEmojiconClicked(ExtendEmojicon emoji) {
        String origin = mInput.getText().toString();
        int stdSelection = mInput.getSelectionStart();
        String now = origin.substring(0,stdSelection)+emoji.getEmoji();
        if(stdSelection < origin.length()){
            now += origin.substring(stdSelection,origin.length());
        }
        mInput.setText(now);
    }

    /**
     * The first click shows c and later clicks show d; nothing here hides a choice again.
     */
    @OnClick(R.id.add_choice)
    protected void onAddChoiceClick() {
        if (mChoiceC.getVisibility() == View.GONE) {
            mChoiceC.setVisibility(View.VISIBLE);
        } else {
            mChoiceD.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    /**
     * The keyboard is hidden first and the toggle waits 150 ms, giving the keyboard time to close.
     * Otherwise the layout listener, which hides the panel while the keyboard is up, would undo
     * the toggle.
     */
    @OnClick(R.id.emoji_btn)
    public void onEmojiBtnClick() {
        Util.hideKeyBoard(this, mInput.getWindowToken());
        mRootView.postDelayed(() -> showEmojiPanel(mFlEmojiContainer.getVisibility() == View.GONE), 150);
    }

    /**
     * Results with any code other than RESULT_OK are ignored, and the slot is left unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers return a file path under "pic_url"; the slot is marked local and its image is
        // loaded from that path.
        if (resultCode == RESULT_OK && requestCode >= 0 && requestCode < REQUEST_FOR_CHOICES.length) {
            nNBuildKink.choiceImageURLS[requestCode].url = data.getStringExtra("pic_url");
            nNBuildKink.choiceImageURLS[requestCode].isLocal = true;
            ImageLoader.getInstance().displayImage("file://" + nNBuildKink.choiceImageURLS[requestCode].url,(ImageView)mChoices[requestCode].findViewById(R.id.picker_pic));
        }else if(resultCode == RESULT_OK && requestCode == REQUEST_FOR_DEFAULT_IMAGE){//default image
            // The default-image screen returns an NLoadImage under "image", and the slot is
            // switched to that network image.
            nNBuildKink.choiceImageURLS[mCurrentChoiceId].isLocal = false;
            NLoadImage temp = (NLoadImage) data.getSerializableExtra("image");
            nNBuildKink.choiceImageURLS[mCurrentChoiceId].netRes = temp;
            Util.loadImage(nNBuildKink.choiceImageURLS[mCurrentChoiceId].netRes.pic, (ImageView) mChoices[mCurrentChoiceId].findViewById(R.id.picker_pic));
        }else if(resultCode == RESULT_OK && requestCode == REQUEST_FOR_PREVIEW_IMAGE){
            // A preview result clears the slot's image and restores the camera icon, so the next
            // tap on that slot opens the bottom sheet again.
            nNBuildKink.choiceImageURLS[mCurrentChoiceId].isLocal = false;
            nNBuildKink.choiceImageURLS[mCurrentChoiceId].url = "";
            nNBuildKink.choiceImageURLS[mCurrentChoiceId].netRes = null;
            ((ImageView) mChoices[mCurrentChoiceId].findViewById(R.id.picker_pic)).setImageResource(R.drawable.camera);
        }
    }

    private void showEmojiPanel(boolean isTrue){
        if(isTrue){
            mFlEmojiContainer.setVisibility(View.VISIBLE);
        }else{
            mFlEmojiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the choice view to its request code by identity, and a view matching none of the four
     * gets code 0. A null view starts nothing.
     */
    private void takePic(View choice, Class<?> clazz) {
        if (choice != null) {
            int requestFor = REQUEST_FOR_CHOICES[0];
            if (choice == mChoiceA) {
                requestFor = REQUEST_FOR_CHOICES[0];
            } else if (choice == mChoiceB) {
                requestFor = REQUEST_FOR_CHOICES[1];
            } else if (choice == mChoiceC) {
                requestFor = REQUEST_FOR_CHOICES[2];
            } else if (choice == mChoiceD) {
                requestFor = REQUEST_FOR_CHOICES[3];
            }
            Intent intent = new Intent(BuildKinkActivity.this, clazz);
            startActivityForResult(intent, requestFor);
        }
    }
    //choice image click, switch
    private void handleChoiceImageClick() {
        // A slot with neither a local path nor a network image opens the bottom sheet; any other
        // slot opens the preview.
        if (TextUtils.isEmpty(nNBuildKink.choiceImageURLS[mCurrentChoiceId].url) && nNBuildKink.choiceImageURLS[mCurrentChoiceId].netRes == null) {
            mBottomSheet.show();
        } else if(TextUtils.isEmpty(nNBuildKink.choiceImageURLS[mCurrentChoiceId].url)){
            startPicPreview(nNBuildKink.choiceImageURLS[mCurrentChoiceId]);
        }else{
            startPicPreview(nNBuildKink.choiceImageURLS[mCurrentChoiceId]);
        }
    }

    /**
     * Started with REQUEST_FOR_PREVIEW_IMAGE, whose OK result clears the slot in onActivityResult.
     */
    private void startPicPreview(NPicURL choiceImageURLS) {
        Intent intent = new Intent(BuildKinkActivity.this, PicViewPagerActivity.class);
        intent.putExtra(PicViewPagerActivity.NPIC_UR,choiceImageURLS);
        intent.putExtra("SOURCE_FROM",0);
        startActivityForResult(intent, REQUEST_FOR_PREVIEW_IMAGE);
    }
}
