/*
 * Runs a search screen in one of three modes picked by the searchType extra: groups, fellow users
 * or the phone's contacts. Group and user searches go to SearchProvider, and the replies come back
 * through onResponse into a SearchAdapter. Contact search first loads every phone contact on a
 * background thread into totalAddressBookList; a query then filters that list by name, sends the
 * matches to AddressBookListProvider to be checked, and shows the reply in an
 * AddressBookListAdapter, whose right button opens user details or offers an invitation. A contact
 * query made before loading ends is retried through mHandler every two seconds.
 */
package com.galnemex.hunda.activity.addressBook;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.adapter.AddressBookListAdapter;
import com.galnemex.hunda.adapter.SearchAdapter;
import com.galnemex.hunda.bean.AddressBookListBean;
import com.galnemex.hunda.bean.AddressBookSearchBean;
import com.galnemex.hunda.bean.AddressBookServerListBean;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.SearchBaseBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.AddressBookListProvider;
import com.galnemex.hunda.httpProvider.SearchProvider;
import com.galnemex.hunda.util.MLog;
import com.galnemex.hunda.widget.InvitationFriendRegisterDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 描述：搜索页面
 * 1、搜索群主
 * 2、搜索车友
 * 3、联系人
 */

public class SearchActivity extends AppBaseActivity implements AddressBookListAdapter.OnClickRightButtonListener {

    /**
     * These request names double as tags: onResponse switches on them to route each reply, and
     * onDestroy cancels pending requests by the same names.
     */
    private final static String REQUEST_SEARCH = "searchFriendAndGroup";
    private final static String REQUEST_CHECK_ADDRESS_BOOK = "checkAddressBook";
    private final static String REQUEST_INVITE_FRIEND = "inviteFriend";

    /**
     * The what code of the polling message posted by reloadAddressBook; onDestroy removes every
     * pending message with this code.
     */
    private final static int RELOAD_ADDRESS_BOOK = 1;

    @BindView(R.id.mInputSearchCondition)
    EditText mInputSearchCondition;
    @BindView(R.id.mListView)
    RecyclerView mListView;

    private SearchAdapter mAdapter = null;
    private AddressBookListAdapter addressBookListAdapter = null;
    private SearchProvider mProvider = null;
    private AddressBookListProvider addressBookListProvider = null;
    /**
     * Written only by the contacts thread and read by search only after addressBookListIsLoaded is
     * true; it is never cleared, so it holds one entry per phone row read during this activity's
     * life.
     */
    private List<AddressBookSearchBean> totalAddressBookList = new ArrayList<>();
    /**
     * Set true whether the contact read succeeds or fails, so polling ends once the thread
     * finishes; being volatile, the write also publishes the rows added before it to the main
     * thread.
     */
    private volatile boolean addressBookListIsLoaded = false;
    /**
     * Polls the contact load: a message comes back every two seconds until the background read
     * sets addressBookListIsLoaded, then runs the search with the text it carried.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RELOAD_ADDRESS_BOOK:
                    // obj is the query text handed to reloadAddressBook, carried unchanged through
                    // every retry.
                    String conditions = msg.obj.toString();
                    if (addressBookListIsLoaded) {
                        search(conditions);
                    } else {
                        reloadAddressBook(conditions);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 搜索类型，0为搜索群，1为搜索车友，2为搜索通讯录
     */
    private int searchType = 0;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initPageData() {
        super.initPageData();
        // Read here before initViewFromXML uses it to pick the adapter; with no extra the screen
        // searches groups.
        searchType = getIntent().getIntExtra("searchType", 0);
        MLog.e("SearchActivity", "搜索类型：" + searchType);
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mProvider = new SearchProvider(this, this);
        addressBookListProvider = new AddressBookListProvider(this, this);
        // Only mode 2 starts the contact read and creates addressBookListAdapter; in the other
        // modes that adapter stays null and mAdapter is used, which is why the listeners below
        // null-check both.
        if(searchType == 2) {
            // Starting the read before the adapter exists is fine because the thread touches only
            // totalAddressBookList and the loaded flag.
            readContacts();
            addressBookListAdapter = new AddressBookListAdapter(this);
            addressBookListAdapter.setOnClickRightButtonListener(this);
            mListView.setAdapter(addressBookListAdapter);
        } else {
            mAdapter = new SearchAdapter(this, R.layout.list_item_search);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void settingUpListener() {
        super.settingUpListener();
        mInputSearchCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only text counts as empty and clears results; any other text is
                    // passed on exactly as typed, so "  ab" is searched with its leading spaces.
                    if (TextUtils.isEmpty(v.getText()) || TextUtils.isEmpty(v.getText().toString().trim())) {
                        if (mAdapter != null) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        search(v.getText().toString());
                    }
                    // The keyboard is hidden in both branches, so submitting empty text also
                    // dismisses it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mInputSearchCondition.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        mInputSearchCondition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Results are cleared only when the box becomes fully empty, for example after
                // mClearInput sets it to ""; changing it to other text keeps the old results until
                // the next search.
                if (TextUtils.isEmpty(s)) {
                    if (addressBookListAdapter != null) {
                        addressBookListAdapter.clear();
                        addressBookListAdapter.notifyDataSetChanged();
                    }
                    if (mAdapter != null) {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Reached through the view binding for the three ids listed; the switch tells them apart by
     * view id.
     */
    @OnClick({R.id.rightTextView, R.id.mSearchButton, R.id.mClearInput})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.rightTextView:
                //取消
                finish();
                break;
            case R.id.mSearchButton:
                //搜索
                if (TextUtils.isEmpty(mInputSearchCondition.getText()) || TextUtils.isEmpty(mInputSearchCondition.getText().toString().trim())) {
                    if (mAdapter != null) {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    search(mInputSearchCondition.getText().toString());
                }
                break;
            // Setting empty text fires afterTextChanged, which clears whichever adapter is in use.
            case R.id.mClearInput:
                //清除搜索栏内容
                mInputSearchCondition.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     */
    private void search(String conditins) {
        try {
            // Modes 0 and 1 send the raw text to the server under the same REQUEST_SEARCH tag, so
            // onResponse handles either reply the same way.
            switch (searchType) {
                case 0:
                    //群
                    mProvider.searchGroup(REQUEST_SEARCH, conditins);
                    break;
                case 1:
                    //车友
                    mProvider.searchFriend(REQUEST_SEARCH, conditins);
                    break;
                default:
                    //通讯录
                    if(addressBookListIsLoaded) {
                        // An empty contact list, including one left empty by a failed read, gives
                        // the no-results toast without any server call.
                        if(totalAddressBookList.isEmpty()) {
                            showToast("很遗憾，暂无搜索结果。");
                        } else {
                            JSONArray jsonArray = new JSONArray();
                            for(AddressBookSearchBean bean: totalAddressBookList) {
                                // Matching is a plain case-sensitive substring test on the display
                                // name, so the query "ab" matches "Cab" and "abc" but not "AB".
                                if(bean.getName().contains(conditins)) {
                                    JSONObject object = new JSONObject();
                                    object.put("name", bean.getName());
                                    object.put("telnum", bean.getTel());
                                    jsonArray.put(object);
                                }
                            }
                            // Only matching contacts are sent to the server; when none match, the
                            // no-results toast shows and no request is made.
                            if(jsonArray.length() > 0) {
                                try {
                                    addressBookListProvider.checkAddressBook(REQUEST_CHECK_ADDRESS_BOOK, jsonArray);
                                } catch (Exception e) {
                                    exception(e);
                                }
                            } else {
                                showToast("很遗憾，暂无搜索结果。");
                            }
                        }
                    } else {
                        reloadAddressBook(conditins);
                    }
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    private void reloadAddressBook(String condition) {
        // obtainMessage stores the query as obj for handleMessage; with the 2000 ms delay, a query
        // at 0 s while loading ends at 3 s is retried at 2 s, posted again, and searched at 4 s.
        Message message = mHandler.obtainMessage(RELOAD_ADDRESS_BOOK, condition);
        mHandler.sendMessageDelayed(message, 2 * 1000);
    }

    @Override
    public void onResponse(String requestName, Object data) {
        switch (requestName) {
            case REQUEST_SEARCH:
                SearchBaseBean bean = (SearchBaseBean) data;
                // Old results are cleared before filling, and users are added ahead of groups, so
                // a reply with both lists shows users first.
                mAdapter.clear();
                if (bean.getUserInfoJA() != null && !bean.getUserInfoJA().isEmpty()) {
                    mAdapter.addAll(bean.getUserInfoJA());
                }
                if (bean.getGroupsJA() != null && !bean.getGroupsJA().isEmpty()) {
                    mAdapter.addAll(bean.getGroupsJA());
                }
                // The count is checked after both lists are added, so the toast shows only when
                // neither list had entries.
                if (mAdapter.getItemCount() <= 0) {
                    showToast("很遗憾，暂无搜索结果。");
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CHECK_ADDRESS_BOOK:
                // The list is cleared even when data is null, which leaves an empty list rather
                // than stale rows.
                addressBookListAdapter.clear();
                if(data != null) {
                    List<AddressBookServerListBean> serverListBeans = (List<AddressBookServerListBean>) data;
                    if(serverListBeans != null && !serverListBeans.isEmpty()) {
                        for(AddressBookServerListBean serverBean : serverListBeans) {
                            // Each server row is copied into the adapter's bean with its name,
                            // phone, status and user id; status later decides what the row's right
                            // button does.
                            AddressBookListBean addressBookListBean = new AddressBookListBean(
                                    serverBean.getName(),
                                    serverBean.getTelnum(),
                                    serverBean.getStatus(),
                                    serverBean.getUser_id());
                            addressBookListAdapter.add(addressBookListBean);
                        }
                    }
                }
                addressBookListAdapter.notifyDataSetChanged();
                break;
            case REQUEST_INVITE_FRIEND:
                showToast("邀请成功。");
                break;
            default:
                break;
        }
    }

    /**
     * 读取通讯录
     */
    private void readContacts() {
        // The contacts query runs off the main thread; the shared list is then read from the main
        // thread after the volatile flag turns true, so all rows added before it are seen.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null,null);
                    // A null cursor throws here and is caught below, which ends the loading with
                    // the contacts read so far.
                    if(cursor.moveToFirst()) {
                        do {
                            String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Dashes, spaces and the "+86" prefix are stripped so numbers go to
                            // the server in one form; for example "+86 12-34" becomes "1234".
                            number = number.replace("-", "");
                            number = number.replace(" ", "");
                            number = number.replace("+86", "");
                            AddressBookSearchBean bean = new AddressBookSearchBean(displayName, number);
                            totalAddressBookList.add(bean);
                        } while (cursor.moveToNext());
                    }
                    addressBookListIsLoaded = true;
                } catch (Exception e) {
                    exception(e);
                    addressBookListIsLoaded = true;
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
        // As a daemon, this thread does not on its own keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Removing pending polls stops a delayed message from calling search after the activity is
        // destroyed.
        mHandler.removeMessages(RELOAD_ADDRESS_BOOK);
        OkHttpClientManager.getInstance().cancel(REQUEST_SEARCH, REQUEST_CHECK_ADDRESS_BOOK, REQUEST_INVITE_FRIEND);
    }

    @Override
    public void onClickRightButton(int position) {
        AddressBookListBean addressBookListBean = addressBookListAdapter.getItem(position);
        // When isBindPhoe returns false, the tap does nothing further here.
        if(AppUserInfo.getInstance().isBindPhoe(this)) {
            // status 2: nothing to do; 1: open the user's details; otherwise offer an invitation
            if(!(addressBookListBean.getStatus() == 2)) {
                if(addressBookListBean.getStatus() == 1) {
                    Intent intent = new Intent(this, UserDetailActivity.class);
                    intent.putExtra("uuid", addressBookListAdapter.getItem(position).getUser_id());
                    startActivity(intent);
                } else {
                    InvitationFriendRegisterDialog invitationFriendRegisterDialog = new InvitationFriendRegisterDialog();
                    Bundle bundle = new Bundle();
                    // The row position travels to the dialog in its arguments and comes back
                    // through the callback, where the phone is looked up again from the adapter at
                    // that position.
                    bundle.putInt("position", position);
                    invitationFriendRegisterDialog.setArguments(bundle);
                    invitationFriendRegisterDialog.setOnClickSendInvitationListener(new InvitationFriendRegisterDialog.OnClickSendInvitationListener() {
                        @Override
                        public void onClickSendInvitation(int position) {
                            try {
                                // The position used here is the callback's own parameter, which
                                // shadows the outer one and is whatever value the dialog passes
                                // back.
                                addressBookListProvider.inviteFriend(REQUEST_INVITE_FRIEND, addressBookListAdapter.getItem(position).getPhone());
                            } catch (Exception e) {
                                exception(e);
                            }
                        }
                    });
                    invitationFriendRegisterDialog.show(getSupportFragmentManager(),"invitationFriendRegisterDialog");
                }
            }
        }
    }
}
