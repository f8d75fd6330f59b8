/*
 * Shows the current user's node and marks the permissions the user holds, read from the login
 * response kept by AccountManager. Each onStart reads the user again and sets the selected image
 * on every icon whose authority id is in the list. Icons are only ever set and never reset, so an
 * icon marked once stays marked for the rest of this activity's life.
 */
package com.prinodor.monitor.ui.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.List;

public class AuthorityActivity extends BaseActivity {

    @BindView(R.id.tv_auth_node)
    TextView mTvNode;

    @BindView(R.id.iv_auth_see)
    ImageView mIvSee;

    @BindView(R.id.iv_auth_switch)
    ImageView mIvSwitch;

    @BindView(R.id.iv_auth_share)
    ImageView mIvShare;

    @BindView(R.id.iv_auth_manager)
    ImageView mIvManager;

    @BindView(R.id.iv_auth_user)
    ImageView mIvUser;

    @BindView(R.id.iv_auth_see_next)
    ImageView mIvSeeNext;

    @BindView(R.id.iv_auth_manager_next)
    ImageView mIvManagerNext;

    private Context context;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.user_authority);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        ButterKnife.bind(this);

    }

    //加载权限
    private void loadAuthority() {

        String node = AccountManager.getCurrentUser().getNodeName();
        // The node name is appended to a label prefix taken from resources.
        mTvNode.setText(getString(R.string.user_node) + node);



        LoginResp result = AccountManager.getCurrentUser();

        if (result != null) {
            List<Integer> auths = result.getAuthIdList();

            // When the list has no entries, every icon keeps the image from the layout.
            if (CollectionUtils.isNotEmpty(auths)) {
                for (int i = 0; i < auths.size(); i++) {
                    // Each id maps to one icon: 1 user, 2 manager-next, 3 see-next, 4 see, 5
                    // manager, 6 switch, 7 share. For example, the list [4, 7, 9] marks mIvSee and
                    // mIvShare, and 9 matches no case. A duplicate id sets the same image again.
                    switch (auths.get(i)) {
                        case 1:
                            mIvUser.setImageResource(R.drawable.image_list_sel);
                            break;
                        case 2:
                            mIvManagerNext.setImageResource(R.drawable.image_list_sel);
                            break;
                        case 3:
                            mIvSeeNext.setImageResource(R.drawable.image_list_sel);
                            break;
                        case 4:
                            mIvSee.setImageResource(R.drawable.image_list_sel);
                            break;
                        case 5:
                            mIvManager.setImageResource(R.drawable.image_list_sel);
                            break;
                        case 6:
                            mIvSwitch.setImageResource(R.drawable.image_list_sel);
                            break;
                        case 7:
                            mIvShare.setImageResource(R.drawable.image_list_sel);
                            break;
                    }

                }
            }
        }


    }

    @Override
    protected void onStart() {
        super.onStart();


        // Loading here rather than in onCreate means the marks reflect the stored user each time
        // the screen becomes visible.
        loadAuthority();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
