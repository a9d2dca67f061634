/*
 * Finds topics written as #text# (a full-width ＃ counts as #) and styles them. ChangeStyleForStr
 * wraps each topic in font tags. ChangeStyleForStr2 sets spans on the text: either plain color, or
 * clickable links whose topic is found by name in a given list. ChangeStyleForChat splits a chat
 * line at SPLIT_CHAT into "nickname: text" and makes the nickname clickable.
 */
package com.fenverex.www.ui.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.fenverex.www.model.NTalk;
import com.fenverex.www.model.NTalkSimple;
import com.fenverex.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicUtil {
	
	/**
	 * Lazily matches a # and one or more non-# characters up to the next #. For example,
	 * "a#x#b#y#" yields "#x#" and "#y#", while "##" yields nothing.
	 */
	private static String regEx = "(#[^#]+?)#";
	
	public static String SPAN_URL_BEGIN = "<font color='blue'>";
	public static String SPAN_URL_END = "</font>";
	public static String SPLIT_CHAT = "#$%";

	/**
	 * Empties the given list and then fills it with the matches in order, so the list must not be
	 * null. Replacing each ＃ with # keeps the length unchanged, so match offsets still line up
	 * with the original text.
	 */
	public static void MatchExStr(String strContent,ArrayList<String> list){
		if(list!=null && list.size()> 0    ){
			list.clear();
		}
				
		Pattern pattern = Pattern.compile(regEx);//正则表达式
		Matcher matcher = pattern.matcher(strContent.replace("＃", "#"));
		while (matcher.find())
		{
			String key = matcher.group();
			list.add(key);
		}
	}

    /**
     * For "a#x#b" the match "#x#" is found at 1, so spanIndexes becomes [1,4]. The result is "a",
     * then "#x#" between SPAN_URL_BEGIN and SPAN_URL_END, then "b".
     */
    public static String ChangeStyleForStr(String str)
    {
        ArrayList<String> mlist = new ArrayList<String>();
        int findPos=0;
        int copyPos=0;
        String sText=str;
        List<Integer> spanIndexes = new ArrayList<Integer>();
        StringBuffer sb = new StringBuffer();

        MatchExStr(sText, mlist);

        for (int i = 0; i < mlist.size(); i++)
        {
            String tempBookName = mlist.get(i);
            // Searching from the end of the previous match makes a repeated topic map to its next
            // occurrence rather than to the first one again.
            findPos = sText.replace("＃", "#").indexOf(tempBookName, findPos);
            if (findPos != -1)
            {
                spanIndexes.add(findPos);//保存话题的开始位置
                spanIndexes.add(tempBookName.length() + findPos);//保存话题的结束位置
                findPos += tempBookName.length();//移动查询当前位置
            }
        }

        // With no topics, the text is returned unchanged.
        if (spanIndexes == null || spanIndexes.size() == 0)
        {
            sb.append(sText);
        }
        else
        {
            for (int i = 0; i < spanIndexes.size(); i++)
            {
                // Even entries are topic starts and odd entries are topic ends, so the text before
                // a start is copied as it is and the text up to an end is wrapped.
                if (i % 2 == 0)
                {
                    sb.append(sText.substring(copyPos, spanIndexes.get(i)));//截取拷贝字符串
                }

                else
                {
                    String htmlText = SPAN_URL_BEGIN + sText.substring(copyPos, spanIndexes.get(i))  + SPAN_URL_END;
                    sb.append(htmlText);
                }
                copyPos = spanIndexes.get(i);
            }
            sb.append(sText.substring(copyPos));//拷贝剩下的字符串
        }
        return sb.toString();
    }

    /**
     * isShow picks between clickable topic links and plain coloring. The spans go on the original
     * str, while offsets come from the normalized copy; because the replacement keeps the length,
     * the two line up.
     */
    public static SpannableString ChangeStyleForStr2(String str,boolean isShow,Context context,List<NTalkSimple> keyList)
    {
        ArrayList<String> mlist = new ArrayList<String>();
        int findPos=0;
        String sText=str.replace("＃", "#");
        List<Integer> spanIndexes = new ArrayList<Integer>();
        SpannableString ss = new SpannableString(str);

        MatchExStr(sText, mlist);

        for (int i = 0; i < mlist.size(); i++)
        {
            String tempBookName = mlist.get(i);
            findPos = sText.indexOf(tempBookName, findPos);
            if (findPos != -1)
            {
                spanIndexes.add(findPos);//保存话题的开始位置
                spanIndexes.add(tempBookName.length() + findPos);//保存话题的结束位置
                findPos += tempBookName.length();//移动查询当前位置
            }
        }

        if (spanIndexes == null || spanIndexes.size() == 0)
        {
        }
        else
        {
            int preIndex = 0; // 话题开始
            for (int i = 0; i < spanIndexes.size(); i++)
            {
                if (i % 2 == 0)
                {
                    preIndex = spanIndexes.get(i);
                }
                else
                {
                   int lateIndex = spanIndexes.get(i);
                    if(isShow) {
                        // The key includes both # marks and is taken from the original text, so it
                        // equals a talkname only if that name is written with the same marks. When
                        // several list entries match, the last one wins; with no match the id
                        // stays -1.
                        String key = ss.subSequence(preIndex,lateIndex).toString();
                        int talkID = -1;
                        String talkTitle = "";
                        int talkStatus = -1;
                        if(keyList != null && keyList.size() > 0){
                            for(NTalkSimple nTalkSimple : keyList){
                                if(key.equals(nTalkSimple.talkname)){
                                    talkID = nTalkSimple.talkid;
                                    talkTitle = nTalkSimple.talkname;
                                    talkStatus = nTalkSimple.status;
                                }
                            }
                        }
                        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the topic start join the
                        // span, while text inserted at its end does not.
                        ss.setSpan(new MyURLSpan(talkID,talkTitle,talkStatus,context), preIndex, lateIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }else{
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4497DC")), preIndex, lateIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return ss;
    }

    /**
     * A link for one topic, holding its id in mUrl along with its title and status. An id of -1
     * shows a toast instead of opening the topic details.
     */
    private static class MyURLSpan extends ClickableSpan {

        private int mUrl;
        private String mTitle;
        private int mStatus;
        private Context context;

        MyURLSpan(int url,String title,int status,Context context) {
            mUrl = url;
            this.mTitle = title;
            this.mStatus = status;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
           if(mUrl == -1){
               ToastUtil.shortShowText("此话题不存在！");
           }else{
               Log.e("Tag","话题ID："+mUrl);
               NTalk talk = new NTalk();
               talk.talk_id = mUrl;
               talk.talk_talkname = mTitle;
               talk.talk_status = mStatus;
               GotoHelper.gotoTopicDetail(context, talk);
           }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Every topic link draws in one fixed color with no underline, whatever the link
            // state.
            ds.setColor(Color.parseColor("#4497DC"));    //设置文字颜色
            ds.setUnderlineText(false);      //不显示下划线
        }

    }




    /*
    * 词句前加用户昵称，并设置颜色
    * */
    public static SpannableString ChangeStyleForChat(String strMsg,int id,boolean isShow,Context context){
        // strMsg must contain SPLIT_CHAT. For "Ann#$%hi", endIndex is 3 and s is "Ann: hi". The
        // clickable span covers 0 to 4 ("Ann:"), and the color span covers 3 to 7 (": hi").
        int endIndex = strMsg.indexOf(TopicUtil.SPLIT_CHAT);
        String s = strMsg.substring(0,endIndex)+": "+strMsg.substring(endIndex + TopicUtil.SPLIT_CHAT.length());
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new MyChatClickableSpan(id,context), 0, endIndex+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#8F8BBA")), endIndex, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Clicking the nickname sends a broadcast carrying the member id as "identifier"; it does not
     * open a screen itself.
     */
    private static class MyChatClickableSpan extends ClickableSpan {

        private Context context;
        private int id;

        MyChatClickableSpan(int id,Context context) {
            this.id = id;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            context.sendBroadcast(new Intent("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW").
                    putExtra("identifier", id));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FFE200"));    //设置文字颜色
            ds.setUnderlineText(false);      //不显示下划线
        }

    }


}
