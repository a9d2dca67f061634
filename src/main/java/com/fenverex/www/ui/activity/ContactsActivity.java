/*
 * Shows the device's contacts that have an accepted mobile number as a selectable list, and opens
 * an SMS composer addressed to the selected ones. GetAllContacts reads the contacts provider on a
 * worker thread into contactList, then on the UI thread copies it into ContactAdapter's own list,
 * which is what the screen shows. Search, the switch, cancel and select-all all act on the adapter
 * list and rebuild it from contactList when needed. Both lists hold the same NContact objects, so
 * selections made on a filtered view persist in contactList. isOpen, isRecommented and
 * isSelectedAll drive the switch image and the select-all label.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;
import com.fenverex.www.model.NContact;
import com.fenverex.www.util.AlertUtil;
import com.fenverex.www.util.PinyinUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.stickercamera.base.ActivityHelper;

import java.util.ArrayList;

public class ContactsActivity extends Activity{


    @InjectView(R.id.top_bar_back)
    protected FrameLayout top_bar_back;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView top_bar_left_image;
    @InjectView(R.id.top_bar_right)
    protected FrameLayout top_bar_right;
    @InjectView(R.id.right_image)
    protected ImageView right_image;
    @InjectView(R.id.top_bar_right_text)
    protected TextView top_bar_right_text;
    @InjectView(R.id.top_bar_title)
    protected TextView top_bar_title;
    @InjectView(R.id.search_et)
    protected EditText search_et;
    @InjectView(R.id.search_before)
    protected RelativeLayout search_before;
    @InjectView(R.id.search_status)
    protected FrameLayout search_status;
    @InjectView(R.id.listview)
    protected ListView mlistview;
    @InjectView(R.id.tv_contact_cancel)
    protected TextView tv_contact_cancel;
    @InjectView(R.id.iv_contact_switch)
    protected ImageView iv_contact_switch;
    @InjectView(R.id.search_cancel)
    protected FrameLayout search_cancel;
    @InjectView(R.id.rl_contact_Recommented)
    protected RelativeLayout rl_Recommented;
    @InjectView(R.id.tx_contact_next)
    protected TextView tx_contact_next;

    /**
     * Adapter backing mlistview; its list is the visible subset, while contactList holds the full
     * loaded set.
     */
    ContactAdapter mContactAdapter;
    /**
     * Filled on the worker thread in GetAllContacts and read on the UI thread by search, switch
     * and cancel. Once a load finishes, it holds only contacts with at least one accepted number.
     */
    ArrayList<NContact> contactList = new ArrayList<>();
    /**
     * isOpen becomes true when a load gets past the provider queries and false on a
     * SecurityException; isRecommented records whether the loaded list is currently shown.
     */
    boolean isOpen = false;
    boolean isRecommented = false;
    /**
     * Flips only in selectAllClick, not when the rows change.
     */
    boolean isSelectedAll =false;
    ActivityHelper mActivityHelper ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // Views must exist before injection, so setContentView comes first. mActivityHelper must
        // be set before GetAllContacts, because the worker thread uses it for the progress dialog.
        ButterKnife.inject(this);
        mActivityHelper = new ActivityHelper(this);
        top_bar_title.setText("通讯录好友");
        top_bar_right_text.setText("全选");
        top_bar_left_image.setImageResource(R.drawable.topic_detail_back);
        tv_contact_cancel.setVisibility(View.GONE);
        search_et.setOnFocusChangeListener(new MyFocusChangeListener());

        // The adapter is attached before loading starts, because the load's completion appends
        // into it on the UI thread.
        mContactAdapter = new ContactAdapter();
        mlistview.setAdapter(mContactAdapter);
        mlistview.setOnItemClickListener(mContactAdapter);
        GetAllContacts(true);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = search_et.getText().toString();
                if(TextUtils.isEmpty(content))
                {
                    search_cancel.setVisibility(View.INVISIBLE);
                }else
                {
                    search_cancel.setVisibility(View.VISIBLE);
                }
                // Filtering runs only when there is text and something has been loaded. The query
                // is lowercased and checked against the raw name and the lowercase firstLetter.
                // Example: for a contact named Ann Lee, firstLetter is ann lee, so typing AN gives
                // an, which matches firstLetter but not the name.
                if(!TextUtils.isEmpty(content)&&contactList.size()>0){
                    ArrayList<NContact> newList =new ArrayList<>();
                    for(NContact nc:contactList)
                    {
                        if(nc.name.contains(content.toLowerCase())||nc.firstLetter.contains(content.toLowerCase()))
                        {
                            newList.add(nc);
                        }
                    }
                    // Clearing first turns appendData's prepend into a full replacement.
                    mContactAdapter.getDataList().clear();
                    mContactAdapter.appendData(newList);
                }
                // With empty text the full list comes back; an empty contactList, as after a
                // refused load, starts a new load instead.
                if(TextUtils.isEmpty(content))
                {
                    if(contactList.size()==0) {
                        GetAllContacts(true);
                    }
                    else {
                        mContactAdapter.getDataList().clear();
                        mContactAdapter.appendData(contactList);
                    }

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.top_bar_back)
    protected  void  backClick()
    {
        finish();
    }

    @OnClick(R.id.search_cancel)
    protected void cancelInput()
    {
        // Clearing the text fires the watcher with empty content, so search_cancel ends up
        // INVISIBLE and the adapter gets the full list back.
        search_status.setVisibility(View.VISIBLE);
        search_cancel.setVisibility(View.GONE);
        search_et.getEditableText().clear();
    }

    @OnClick(R.id.top_bar_right)
    protected void selectAllClick()
    {
        // Acts only on the adapter's current rows, so during a search only the matches change.
        // notifyDataSetChanged redraws the check and avatar images.
        if(!isSelectedAll) {
            ArrayList<NContact> list = mContactAdapter.getDataList();
            for (NContact nContact : list) {
                nContact.isSelected = true;
            }
            mContactAdapter.notifyDataSetChanged();
            top_bar_right_text.setText("取消全选");
            isSelectedAll = true;
        }
        else{
            ArrayList<NContact> list = mContactAdapter.getDataList();
            for (NContact nContact : list) {
                nContact.isSelected = false;
            }
            mContactAdapter.notifyDataSetChanged();
            top_bar_right_text.setText("全选");
            isSelectedAll = false;

        }
    }

    @OnClick(R.id.iv_contact_switch)
    protected void switchOpen()
    {

        // Three cases. If the list is shown, hide all rows. If it is loaded but hidden, show
        // contactList again. If it was never loaded or the last load was refused, start a load. A
        // load sets the flags and refreshes the button again when it finishes, since the refresh
        // below runs before the worker is done.
        if(isRecommented)
        {
            isRecommented = false;
            mContactAdapter.getDataList().clear();
            mContactAdapter.notifyDataSetChanged();
        }
        else if(isOpen)
        {
            isRecommented = true;
            mContactAdapter.getDataList().clear();
            mContactAdapter.appendData(contactList);
        }
        else{
            GetAllContacts(true);
        }
        refreshSwitchButton();
    }

    final void refreshSwitchButton()
    {
        // Shows huadonganniu_huang only when a load succeeded and the list is shown; every other
        // state gets huadonganniu_hui.
        if(!isOpen){
            iv_contact_switch.setImageResource(R.drawable.huadonganniu_hui);
        }
        else{
            if(isRecommented)
                iv_contact_switch.setImageResource(R.drawable.huadonganniu_huang);
            else iv_contact_switch.setImageResource(R.drawable.huadonganniu_hui);
        }
    }

    @OnClick(R.id.tv_contact_cancel)
    protected  void  cancelOnclick()
    {
        // Leaves search mode. Clearing the text fires the watcher, and clearFocus fires
        // MyFocusChangeListener's lost-focus branch, which, if the field had focus, sets these
        // same visibilities. The list then gets all of contactList, or a reload starts if it is
        // empty.
        tv_contact_cancel.setVisibility(View.GONE);
        search_status.setVisibility(View.INVISIBLE);
        search_cancel.setVisibility(View.GONE);
        search_before.setVisibility(View.VISIBLE);
        search_et.getEditableText().clear();
        search_et.setHint("");
        search_et.clearFocus();
        if( contactList.size()==0) {
            GetAllContacts(true);
        }
        else {
            mContactAdapter.getDataList().clear();
            mContactAdapter.appendData(contactList);
        }
        Util.hideKeyBoard(this,search_et.getWindowToken());
    }




    @OnClick(R.id.tx_contact_next)
    protected void nextSendSMS()
    {
        // Reads the adapter's current rows, so only selected contacts that are still visible, for
        // example matching the search, are addressed.
        new Thread(new Runnable() {
            @Override
            public void run() {


                ArrayList<NContact> dataList = mContactAdapter.getDataList();
                ArrayList<String> phoneList = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                // Every number of each selected contact is appended with a semicolon separator, so
                // a contact with two numbers contributes both.
                for(NContact nc:dataList)
                {
                    if(nc.isSelected) {
                        for (String phone : nc.phone) {
                            phoneList.add(phone+";");
                            sb.append(phone+";");
                        }
                    }
                }
                Intent intent = new Intent();
                // ACTION_SENDTO with an smsto: URI asks for an SMS composer for these recipients,
                // and sms_body pre-fills the message text.
                intent.setAction(Intent.ACTION_SENDTO);

                // The last semicolon is cut off: numbers a and b build a;b; and become smsto:a;b.
                // With nothing selected, the URI is a bare smsto:.
                intent.setData(Uri.parse("smsto:" + (sb.length()>0?sb.substring(0, sb.length() - 1):"")));
                intent.putExtra("sms_body", "Hey~你也知道，我最近有些纠结，所以我下了款叫“纠纠”的APP进去捣乱！还挺好玩的呢，你也来玩呗！猛戳http://share.example/app");
                startActivity(intent);
            }
        }).start();
    }




    /**
     * Switches the search bar between idle and active. Gaining focus hides the search_before
     * placeholder, shows the status and cancel views, sets the hint and opens the keyboard. Losing
     * focus shows the placeholder again without touching the text or the list.
     */
    class MyFocusChangeListener implements View.OnFocusChangeListener {
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.search_et:
                    if (hasFocus)   {
                        search_before.setVisibility(View.GONE);
                        search_status.setVisibility(View.VISIBLE);
                        tv_contact_cancel.setVisibility(View.VISIBLE);
                        search_et.setHint("搜索");
                        Util.showKeyBoard(ContactsActivity.this);

                    } else {
                        search_before.setVisibility(View.VISIBLE);
                        search_status.setVisibility(View.INVISIBLE);
                        tv_contact_cancel.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    /**
     * Holds the visible rows in mContactList and also handles row clicks by toggling selection.
     * Callers read and clear that list directly through getDataList, then refill it with
     * appendData.
     */
    class ContactAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {


        ArrayList<NContact> mContactList =new ArrayList<>();
        @Override
        public int getCount() {
            return mContactList.size();
        }

        @Override
        public Object getItem(int position) {
            return mContactList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so onItemClick works from position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder contactViewHolder;
            // Recycled rows carry their holder as a tag, so only new rows are inflated and
            // injected.
            if(convertView!=null) contactViewHolder = (ContactViewHolder)convertView.getTag();
            else{

                convertView = View.inflate(ContactsActivity.this,R.layout.item_contacts,null);
                contactViewHolder = new ContactViewHolder(convertView);
                convertView.setTag(contactViewHolder);
            }
            final NContact nContact = mContactList.get(position);
            if(nContact!=null)
            {
                contactViewHolder.tv_contact_name.setText(nContact.name);
                if(nContact.head_img==null)
                    contactViewHolder.iv_contact_avatar.setImageResource(nContact.isSelected?R.drawable.contact_headicon_selected:R.drawable.contact_headicon);
                else contactViewHolder.iv_contact_avatar.setImageBitmap(nContact.head_img);
                // Numbers are joined with commas and the final comma is cut, so numbers a and b
                // build a,b, and display as a,b. This needs at least one number, or substring gets
                // an end of -1; the load removes contacts without a number before they reach the
                // adapter.
                String strPhone ="";
                for(String phone:nContact.phone)
                {
                    strPhone += (phone +",");
                }
                contactViewHolder.tv_contact_phone.setText(strPhone.substring(0,strPhone.length()-1));
                contactViewHolder.iv_contact_select.setImageResource(nContact.isSelected?R.drawable.gouyuan:R.drawable.danyuan);
            }
            return convertView;
        }

        /**
         * Inserts the list at the front of mContactList and keeps any existing rows after it. The
         * NContact objects are shared, not copied, so selection flags changed here show up in the
         * source list too.
         */
        public void appendData(ArrayList<NContact> list)
        {
            mContactList.addAll(0,list);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy; after changing it, callers must call
         * notifyDataSetChanged or appendData for the view to update.
         */
        public ArrayList<NContact> getDataList()
        {
            return  mContactList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

           // Toggles the clicked contact's selection. Removing and re-adding at the same position
           // leaves the order unchanged.
           final NContact nContact =(NContact) getItem(position);
            nContact.isSelected = !nContact.isSelected;
            mContactList.remove(position);
            mContactList.add(position,nContact);
            notifyDataSetChanged();

        }

        class ContactViewHolder
        {
            ContactViewHolder(View view)
            {
                ButterKnife.inject(this,view);
            }

            @InjectView(R.id.iv_contact_avatar)
            ImageView iv_contact_avatar;
            @InjectView(R.id.tv_contact_name)
            TextView tv_contact_name;
            @InjectView(R.id.iv_contact_select)
            ImageView iv_contact_select;
            @InjectView(R.id.tv_contact_phone)
            TextView tv_contact_phone;

        }

    }

    /**
     * Clears contactList on the calling thread, then reads the contacts provider on a new thread:
     * one query for all contact ids, then one data query per contact for its name and phone rows.
     * isReSet decides whether the adapter's rows are cleared before the results are added; every
     * caller here passes true.
     */
    private void GetAllContacts(final boolean isReSet) {
        if(contactList.size()>0)
        {
            contactList.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Querying the provider without the contacts permission throws
                    // SecurityException, which is handled below by offering the settings screen.
                    mActivityHelper.showProgressDialog("获取联系人列表。。。");
                    Uri uri = Uri.parse("content://com.android.contacts/contacts");
                    ContentResolver resolver =getContentResolver();
                    Cursor contactCursor = resolver.query(uri,new String[]{ContactsContract.Contacts._ID},null,null,null);
                    while(contactCursor.moveToNext())
                    {
                        int contractID = contactCursor.getInt(0);
                        // A name row sets name and firstLetter, a phone row may add a number, and
                        // other mime types are ignored.
                        uri = Uri.parse("content://com.android.contacts/contacts/"+contractID+"/data");
                        NContact nContact = new NContact();
                        Cursor detailCursor =  resolver.query(uri,new String[]{ContactsContract.Data.MIMETYPE,ContactsContract.Data.DATA1,ContactsContract.Data.DATA2},null,null,null);
                        while(detailCursor.moveToNext())
                        {
                            String data1 = detailCursor.getString(detailCursor.getColumnIndex("data1"));
                            String mimeType = detailCursor.getString(detailCursor.getColumnIndex("mimetype"));
                            if(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType))
                            {
                                nContact.name = data1;
                                // initials used for search: pinyin initial for CJK characters, the character itself otherwise
                                StringBuilder strFirstLetter= new StringBuilder();
                                for(int i=0;i<nContact.name.length();i++)
                                {
                                    if(nContact.name.substring(i,i+1).matches("[\u4e00-\u9fa5]"))
                                    {
                                        strFirstLetter.append(PinyinUtil.getPinYin(nContact.name.substring(i,i+1)).substring(0,1).toLowerCase());
                                    }
                                    else  strFirstLetter.append(nContact.name.substring(i,i+1).toLowerCase());
                                }
                                nContact.firstLetter = strFirstLetter.toString();
                            }else if(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType))
                            {

                                // Spaces, dashes and plus signs are stripped only for the
                                // Util.isMobileNONew check. So 1 23-45 is tested as 12345, while
                                // the stored number keeps its formatting.
                                if(Util.isMobileNONew(data1.replace(" ","").replace("-","").replace("+","")))
                                    nContact.phone.add(data1);

                            }
                        }
                        // The contact is added even without numbers; the loop after the try
                        // removes those.
                        contactList.add(nContact);
                        detailCursor.close();
                    }
                    contactCursor.close();
                    // An empty result is reported with a toast, but the flags below are still set
                    // as for a successful load.
                    if(contactList.size()==0)
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivityHelper.dismissProgressDialog();
                                ToastUtil.shortShowText("没有获取到联系人信息！如果您确认通讯录上有联系人，请在设置界面查看本应用的获取联系人权限是否允许！");
                            }
                        });
                    }
                    isOpen = true;
                    isRecommented = true;
                }catch (SecurityException e)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivityHelper.dismissProgressDialog();
                           // The positive button opens the system application settings; the
                           // negative one only closes the dialog.
                           AlertUtil.alert(ContactsActivity.this, null, "未允许读取通讯录权限，是否同意跳转到设置界面进行设置？", (dialog, which)->{

                               startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                           }, (dialog, which)->{
                           });
                        }
                    });
                    isOpen = false;
                    isRecommented = false;
                }
                // drop contacts without a usable mobile number
                for(int i=0;i<contactList.size();i++){
                    // This pass runs after both the success path and the SecurityException path.
                    if(contactList.get(i).phone.size()==0)
                    {
                        contactList.remove(i);
                        // Stepping i back keeps the element that shifted into slot i from being
                        // skipped. With phoneless contacts at 0 and 1, removing the first moves
                        // the second to 0, and i returns to 0 on the next pass.
                        i--;
                    }
                }
                // Results reach the adapter only on the UI thread, and the button is refreshed
                // here, after the flags above are final.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(isReSet)  mContactAdapter.getDataList().clear();
                        if(contactList!=null&&contactList.size()>0){
                            mContactAdapter.appendData(contactList);
                        }
                        refreshSwitchButton();
                        mActivityHelper.dismissProgressDialog();
                    }
                });


            }
        }).start();

    }
}
