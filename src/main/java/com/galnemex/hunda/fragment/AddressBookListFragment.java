/*
 * Reads phone numbers from the device contacts on a background thread and sends them to the server
 * to check. It shows the returned entries grouped under letter headers, with sorting and grouping
 * done in onResponse through letterOf. The side bar jumps to a header by matching its letter. The
 * right-hand button on each row either opens the user's detail page or offers an invitation
 * dialog, depending on the row's status. Both request tags are cancelled when the fragment is
 * destroyed.
 */
package com.galnemex.hunda.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.adapter.AddressBookListAdapter;
import com.galnemex.hunda.bean.AddressBookListBean;
import com.galnemex.hunda.bean.AddressBookServerListBean;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.AddressBookListProvider;
import com.galnemex.hunda.widget.InvitationFriendRegisterDialog;
import com.galnemex.hunda.widget.SideBar;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 手机通讯录：联系人经服务器核对后按首字母分组显示，右侧字母索引
 */
public class AddressBookListFragment extends AppBaseFragment implements AddressBookListAdapter.OnClickRightButtonListener {
    /**
     * These tags pick the branch in onResponse and are the keys passed to cancel on destroy.
     */
    private static final String REQUEST_CHECK_ADDRESS_BOOK = "checkAddressBookList";
    private static final String REQUEST_INVITE_FRIEND = "inviteFriendFromList";

    @BindView(R.id.dialog)
    TextView dialog = null;
    @BindView(R.id.mSideBar)
    SideBar mSideBar = null;
    @BindView(R.id.mListView)
    RecyclerView mListView = null;

    private AddressBookListAdapter mAdapter = null;
    private AddressBookListProvider mProvider = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_book_list;
    }

    @Override
    public void initViewFromXML() {
        mProvider = new AddressBookListProvider(getActivity(), this);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AddressBookListAdapter(getActivity());
        mAdapter.setOnClickRightButtonListener(this);
        mListView.setAdapter(mAdapter);
        mSideBar.setTextView(dialog);
    }

    @Override
    public void settingUpListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Linear scan for the header row named after the touched letter; a letter with no
                // contacts matches nothing and the list stays put.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    AddressBookListBean bean = mAdapter.getItem(i);
                    if (bean.isTitle() && bean.getName().equals(letter)) {
                        ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void queryData() {
        final FragmentActivity activity = getActivity();
        // 读取通讯录在后台线程，读完回到主线程交给服务器核对
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each entry is a name and telnum object; rows whose number is null are skipped.
                final JSONArray book = new JSONArray();
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                    while (cursor != null && cursor.moveToNext()) {
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (number == null) continue;
                        JSONObject object = new JSONObject();
                        object.put("name", cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                        // Strips dashes, spaces and every "+86", for example "+86 10-1234" becomes
                        // "101234".
                        object.put("telnum", number.replace("-", "").replace(" ", "").replace("+86", ""));
                        book.put(object);
                    }
                } catch (Exception e) {
                    // After a failed query, any entries read before the error are still sent.
                    exception(e);
                } finally {
                    // Closed in finally so the cursor is released even when reading throws.
                    if (cursor != null) cursor.close();
                }
                // With no numbers no request is made, so the list keeps whatever it showed before.
                if (book.length() == 0) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // isAdded skips the request if the fragment was detached while the
                            // thread ran.
                            if (isAdded()) mProvider.checkAddressBook(REQUEST_CHECK_ADDRESS_BOOK, book);
                        } catch (Exception e) {
                            exception(e);
                        }
                    }
                });
            }
        });
        // A daemon thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onResponse(String tag, Object object) {
        switch (tag) {
            case REQUEST_CHECK_ADDRESS_BOOK:
                // Cleared first so a repeat response replaces the list rather than appending to
                // it.
                mAdapter.clear();
                List<AddressBookServerListBean> list = (List<AddressBookServerListBean>) object;
                if (list != null) {
                    // 按首字母排序，# 在最后；同一字母按名字
                    Collections.sort(list, new Comparator<AddressBookServerListBean>() {
                        @Override
                        public int compare(AddressBookServerListBean a, AddressBookServerListBean b) {
                            String la = letterOf(a.getName()), lb = letterOf(b.getName());
                            // For different letters, # always sorts last and the rest sort
                            // alphabetically; "Bob", "张三" and "123" come out as B, Z, # in that
                            // order.
                            if (!la.equals(lb)) return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                            // Names under the same letter compare by String.compareTo, which
                            // orders Chinese characters by code unit, not by pinyin.
                            return a.getName().compareTo(b.getName());
                        }
                    });
                    String section = null;
                    for (AddressBookServerListBean bean : list) {
                        // Because the list is sorted by letter, each letter starts exactly one run
                        // and gets a single header before its first entry.
                        if (!letterOf(bean.getName()).equals(section)) {
                            section = letterOf(bean.getName());
                            mAdapter.add(new AddressBookListBean(section));
                        }
                        mAdapter.add(new AddressBookListBean(bean.getName(), bean.getTelnum(), bean.getStatus(), bean.getUser_id()));
                    }
                }
                // Notified even when the list is null, so a failed check leaves an empty list on
                // screen.
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_INVITE_FRIEND:
                showToast("邀请成功。");
                break;
        }
    }

    /**
     * 名字的首字母：英文字母本身，汉字取拼音首字母，其他为 #
     */
    static String letterOf(String name) {
        if (name == null || name.isEmpty()) return "#";
        char c = name.charAt(0);
        // pinyin4j returns the readings of a Chinese character, or null when it has none; only the
        // first letter of the first reading is used.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) c = pinyin[0].charAt(0);
        c = Character.toUpperCase(c);
        // For example, 'b' uppercases to B, while a digit or any first letter outside A to Z gives
        // #.
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public void onClickRightButton(final int position) {
        AddressBookListBean bean = mAdapter.getItem(position);
        // 2 已添加；1 已注册，查看用户详情；其他 邀请注册
        if (bean.getStatus() == 2 || !AppUserInfo.getInstance().isBindPhoe(getActivity())) return;
        if (bean.getStatus() == 1) {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            // The user_id from the server list is passed as the detail page's uuid extra.
            intent.putExtra("uuid", bean.getUser_id());
            startActivity(intent);
        } else {
            InvitationFriendRegisterDialog invitationDialog = new InvitationFriendRegisterDialog();
            Bundle bundle = new Bundle();
            // The row position goes into the dialog arguments and comes back in the callback,
            // which reads the phone from the adapter at that position.
            bundle.putInt("position", position);
            invitationDialog.setArguments(bundle);
            invitationDialog.setOnClickSendInvitationListener(new InvitationFriendRegisterDialog.OnClickSendInvitationListener() {
                @Override
                public void onClickSendInvitation(int position) {
                    try {
                        mProvider.inviteFriend(REQUEST_INVITE_FRIEND, mAdapter.getItem(position).getPhone());
                    } catch (Exception e) {
                        exception(e);
                    }
                }
            });
            invitationDialog.show(getChildFragmentManager(), "invitationFriendRegisterDialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both tags so that no response arrives after destroy.
        OkHttpClientManager.getInstance().cancel(REQUEST_CHECK_ADDRESS_BOOK, REQUEST_INVITE_FRIEND);
    }
}
