/*
 * Shows the end-of-live screen from values in the launching Intent: viewer count, room, host id, a
 * host flag and an '&'-separated list of host ids. It fills the bound views and shows one of two
 * layouts. A host gets the JiuBall total fetched from the server, while a viewer's follow button
 * fetches each listed user and follows those not yet followed. Network callbacks are observed on
 * the main thread so they can update views directly. The back button and the back key both open
 * MainActivity and finish this screen.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NHostJiuBallNum;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

public class LiveGameOver extends Activity {

    //直播间人数
    @InjectView(R.id.liveViewerNum)
    protected TextView liveViewerNum;
    @InjectView(R.id.liveJiuBallNum)
    protected TextView liveJiuBallNum;
    @InjectView(R.id.FollowHostBtn)
    protected Button FollowHostBtn;
    @InjectView(R.id.BackToIndexBtn)
    protected Button BackToIndexBtn;
    @InjectView(R.id.liveJiuBallLayout)
    protected LinearLayout liveJiuBallLayout;
    @InjectView(R.id.FollowHostLayout)
    protected FrameLayout FollowHostLayout;


    //信息Key
    public static final String ISHOST="IsHost";
    /**
     * These are the Intent extra names a caller must use; any missing extra falls back to false, 0
     * or null when onCreate reads it.
     */
    public static final String VIEWERNUM="ViewerNum";
    public static final String ROOMNUM="RoomNum";
    public static final String HOSTID="HostID";
    public static final String HOSTLIST="HostList";//被关注的主播ID

    private boolean isHost=false;
    private int viewerNum;//观众数量
    private int roomNum;//直播间ID
    private int hostID;//主播ID
    /**
     * Ids are joined by '&'. For example, "12&&34" splits into "12", "" and "34", and the follow
     * handler skips the empty piece.
     */
    private String hostIDArr;//参与关注的主播列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livegameover);
        // This must come after setContentView, because views are looked up in the layout it sets,
        // and before any bound field is used below.
        ButterKnife.inject(this);

        //获取数据
        isHost=getIntent().getBooleanExtra(ISHOST,false);
        viewerNum=getIntent().getIntExtra(VIEWERNUM,0);
        roomNum=getIntent().getIntExtra(ROOMNUM,0);
        hostID=getIntent().getIntExtra(HOSTID,0);
        hostIDArr=getIntent().getStringExtra(HOSTLIST);
        Log.e("Tag","主播ID集合："+hostIDArr);
        Log.e("Tag","传递过来的数据==>"+" isHost"+isHost+"    viewerNum:"+viewerNum+"     roomNum:"+roomNum+"     hostID:"+hostID);

        //数据绑定
        liveViewerNum.setText(String.valueOf(viewerNum));


        // The host view shows the JiuBall count and hides the follow area, and viewers get the
        // reverse; only the host path sends a request here.
        if (isHost){
            Log.e("Tag","主播视图");
            liveJiuBallLayout.setVisibility(View.VISIBLE);
            FollowHostLayout.setVisibility(View.GONE);
            //从服务器请求数据
            getHostJiuBallInfo();
        }else {
            Log.e("Tag","非主播视图");
            liveJiuBallLayout.setVisibility(View.GONE);
            FollowHostLayout.setVisibility(View.VISIBLE);
        }

        //关注按钮
        FollowHostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty list does nothing; otherwise each non-empty id is parsed and
                // sent as its own user-info request.
                if (!TextUtils.isEmpty(hostIDArr)){
                    String[] addHostName=hostIDArr.split("&");
                    for (String id:addHostName){
                        if (!TextUtils.isEmpty(id)){
                            Log.e("Tag","要关注的主播ID："+id);
                            getHostInfo(Integer.parseInt(id));
                        }
                    }

                }
            }
        });

        //返回首页
        BackToIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LiveGameOver.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //获取被关注的主播信息
    private void getHostInfo(int id){
        // Follow is requested only when the returned user has is_followed equal to 0, so an
        // already-followed host causes no follow call. Errors are only logged, not shown.
        NetRequest.APIInstance.getUserInfo(id).observeOn(AndroidSchedulers.mainThread()).
                subscribe(nUser -> {
                    if (nUser!=null && nUser.is_followed==0){
                        //开始请求关注接口
                        FollowMember(nUser);
                    }
                },throwable -> {
                    Log.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    //请求关注接口
    private void FollowMember(final NUser user){
        NetRequest.APIInstance.followUser(user.user, new NEmptyBody()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The flag is set to 1 so the same user object is not counted twice, and the
                    // button switches to the followed label. A failure is shown as a toast.
                    if (user.is_followed==0){
                        user.is_followed=1;
                        FollowHostBtn.setText("已关注");
                        ToastUtil.shortShowText("关注 "+user.name+" 成功");
                    }
                },throwable -> {
                    ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) throwable));
                });

    }


    //重写后退键，返回到首页
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // This matches the back button: start MainActivity, then finish so this screen is
                // not returned to.
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                // Returns false after starting MainActivity and finishing, so the key event is still
                // reported as unhandled.
                return false;
            default:
                break;
        }
        return false;
    }


    //请求主播纠心丸数量
    private void getHostJiuBallInfo(){
        Log.e("Tag","从服务器请求主播纠心丸数");
        // Uses the hostID and roomNum taken from the Intent. A null result leaves the count text
        // unchanged, and a failure is both logged and toasted.
        NetRequest.APIInstance.GetHostJiuBallNum(hostID,roomNum).observeOn(AndroidSchedulers.mainThread())
                .subscribe(nHostJiuBallNum -> {
                    if (nHostJiuBallNum!=null){
                        liveJiuBallNum.setText(String.valueOf(nHostJiuBallNum.all_jiuball));
                        Log.e("Tag","纠心丸数："+nHostJiuBallNum.all_jiuball);
                    }
                },throwable -> {
                    Log.e("Tag","请求错误信息："+NErrorMess.handleError((RetrofitError)throwable));
                    ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError)throwable));
                });
    }


}
