/*
 * Connects Flutter's profile-editing calls to native Android pickers and a remote sub-user update.
 * onAttachedToEngine registers this object as the ModifyUserApi handler, creates the UserApi used
 * to call back into Dart, and reads the token and appId from SP. setActivity must supply an
 * activity first, because each toModify method does nothing while activity is null. Each picker is
 * seeded with the current value or a default, and a confirmed choice passes a copy of the
 * UserModel, with that one field changed, to updateUser. An avatar change first uploads the picked
 * file to a new cloud path, then saves that path as photo.
 */
package com.callatro.flutter.plugin

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callatro.flutter.ModifyUserApi
import com.callatro.flutter.R
import com.callatro.flutter.UserApi
import com.callatro.flutter.UserModel
import com.callatro.flutter.utils.heightUnit2Int
import com.callatro.flutter.utils.toUser
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.app.bean.UpdateSubUserBean
import com.normevik.httplib.app.user.SubUserHttpUtils
import com.normevik.httplib.upload.OnUploadListener
import com.normevik.httplib.upload.UploadFilesUtils
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.dialog.OpenPhotoDialog
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.PictureSelectUtil
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.modulebase.dialog.WeightDialog
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlin.properties.Delegates

class ModifyUserPlugin : FlutterPlugin, ModifyUserApi {
    /** 用户id **/
    private var appId by Delegates.notNull<Long>()
    /**
     * Like appId, this is set once at attach, so a later SP change is not seen until the engine
     * attaches again.
     */
    private lateinit var token: String

    /**
     * While this is null, every toModify method, showPopup, isShowPop, showLoading and updateUser
     * return without doing anything.
     */
    private var activity: FragmentActivity? = null

    private lateinit var userApi: UserApi
    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // userApi is only used in updateUser's success path, to push the saved model back to Dart.
        userApi = UserApi(binding.binaryMessenger)
        ModifyUserApi.setUp(binding.binaryMessenger, this)

        token = SP.getInstance().token
        appId = SP.getInstance().appUserId
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unregisters this handler from the messenger.
        ModifyUserApi.setUp(binding.binaryMessenger, null)
    }

    override fun toModifyAvatar(user: UserModel) {
        activity?.let {
            // The picker is started from the activity's first fragment, so the activity must
            // already hold at least one fragment or this indexing throws.
            val origin: Fragment = it.supportFragmentManager.fragments[0]
            // The dialog is declared before it exists so its own listener can dismiss it; those
            // callbacks only run after the assignment below.
            var openPhotoDialog: OpenPhotoDialog? = null
            val host = it
            // The picked picture's file goes to the upload; this throws if no file can be resolved
            // from the picked uri.
            val onPicked = object : PictureSelectUtil.OnCallback {
                override fun onCallback(uri: Uri?) {
                    uri?.let { picked ->
                        uploadOss(user, PictureSelectUtil.getFileFromMediaUri(host, picked)!!)
                    }
                }
            }
            // Both the gallery and the camera choices crop the image and then hand the result to
            // onPicked.
            openPhotoDialog = OpenPhotoDialog(host, object : OpenPhotoDialog.DialogListener {
                override fun onOpenPhotoListener(v: View) {
                    openPhotoDialog?.dismiss()
                    PictureSelectUtil.with(origin).gallery().crop().setCallback(onPicked).select()
                }

                override fun onOpenCameraListener(v: View) {
                    openPhotoDialog?.dismiss()
                    PictureSelectUtil.with(origin).camera().crop().setCallback(onPicked).select()
                }

                override fun onCancelListener(v: View) {
                    openPhotoDialog?.dismiss()
                }
            })
            openPhotoDialog.show()
        }
    }

    override fun toModifyName(user: UserModel) {
        updateUser(user)
    }

    override fun toModifyBirthday(user: UserModel) {
        activity?.run {
            // A blank birthday is seeded as June 15 of the year that TimeUtils.getStartTime(18)
            // returns.
            val defaultBirthday = "${TimeUtils.getStartTime(18)}-06-15"
            val birthday = if (user.birthday.isNullOrEmpty()) defaultBirthday else user.birthday!!
            showPopup(
                SetBirthPopupWindow_Body(
                    this,
                    birthday,
                    resources.getString(R.string.birthday),
                    R.color.theme_color_0x005d
                ) {
                    // The popup returns the chosen birthday string, which replaces only that field
                    // in the copy sent to the server.
                    updateUser(user.copy(birthday = it))
                }
            )
        }
    }

    override fun toModifySex(user: UserModel) {
        activity?.run {
            showPopup(
                SetSexPopupWindow_Body(
                    this,
                    (user.sex ?: 1).toInt(),
                    {
                        updateUser(user.copy(sex = it.toLong()))
                    },
                    resources.getString(R.string.gender),
                    R.color.theme_color_0x005d
                )
            )
        }
    }

    override fun toModifyHeight(user: UserModel) {
        activity?.run {
            // Null or empty values fall back to a height of "170" and a unit of "0".
            val height = if (user.height.isNullOrEmpty()) "170" else user.height!!
            val heightUnit = if (user.heightUnit.isNullOrEmpty()) "0" else user.heightUnit!!
            showPopup(
                SetHeightPopupWindow_Body(
                    activity,
                    object : SetHeightPopupWindow_Body.OnChangeListener {
                        override fun onCancel() {
                        }

                        override fun onChanged(data: String, unit: String) {
                            // The popup reports its unit as a string, so it is mapped with
                            // heightUnit2Int and stored back as the model's numeric string.
                            updateUser(user.copy(height = data, heightUnit = unit.heightUnit2Int().toString()))
                        }
                    },
                    height,
                    heightUnit,
                    resources.getString(R.string.height),
                    "",
                    R.color.theme_color_0x005d
                )
            )
        }
    }

    override fun toModifyWeight(user: UserModel) {
        activity?.run {
            val weightDialog = WeightDialog(object : WeightDialog.OnDialogListener {
                override fun onCancel() {

                }

                override fun onWeight(weight: String, unit: Int) {
                    updateUser(user.copy(weight = weight, weightUnit = unit.toString()))
                }
            }, R.color.theme_color_0x005d)
            // The title text comes from the rope-skipping module's resources rather than this
            // module's R.
            weightDialog.setTitle(true, resources.getString(com.normevik.moduleropeskipping.R.string.rope_skipping_weight))
            // A null weight, "0" or "0.0" counts as unset and opens the dialog at "45.5"; any
            // other value is shown as stored.
            var weightNum = if (user.weight == null || user.weight == "0" || user.weight == "0.0") "45.5" else user.weight!!
            // A blank unit opens as 0, and any other unit must be an integer string or parseInt
            // throws NumberFormatException.
            weightDialog.setWeightNum(weightNum, if (user.weightUnit.isNullOrEmpty()) 0 else Integer.parseInt(user.weightUnit))
            weightDialog.setTvTipVisible(false)
            weightDialog.setTvOkBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_0x005d))
            weightDialog.show(supportFragmentManager)
        }
    }

    /**
     * Dims the window before showing and restores it on dismiss, so every popup must be shown
     * through here to keep the dimming paired.
     */
    private fun showPopup(popupWindow: PopupWindow?) {
        popupWindow?.let {
            isShowPop(true)
            it.setOnDismissListener {
                isShowPop(false)
            }
            activity?.run {
                popupWindow.showAtLocation(
                    window.decorView, Gravity.CENTER, 0, 0)
            }
        }
    }

    private fun isShowPop(status: Boolean) {
        activity?.run {
            // Changing alpha alone has no effect; the attributes must be assigned back to the
            // window, as the last line does.
            val layoutParams = window.attributes
            if (status) {
                layoutParams.alpha = 0.6f
            } else {
                layoutParams.alpha = 1.0f
            }
            window.attributes = layoutParams
        }
    }

    private val uploadHttpUtils by lazy { UploadFilesUtils() }

    /**
     * 上传到云端
     */
    fun uploadOss(old: UserModel, photoPath: String) {
        // A new remote name is created for each upload; if it is null or empty, nothing is
        // uploaded and the user is not changed.
        val photo = uploadHttpUtils.newImagePath()
        if (photo.isNullOrEmpty()) {
            dismissLoading()
            return
        }
        // photoPath is the local file, and photo is the remote name, which is what updateUser
        // stores on success.
        uploadHttpUtils.upFileToCloud(activity, photo, photoPath, object : OnUploadListener {
            override fun onSuccess() {
                dismissLoading()
                updateUser(old.copy(photo = photo))
            }

            override fun onFailed() {
                // On failure the user keeps the old photo, and only a toast and the hidden loader
                // result.
                MyToast.makeText(activity, com.normevik.modulebase.R.string.upload_failed_tips, Toast.LENGTH_SHORT)
                dismissLoading()
            }

            override fun onUploading(currentSize: Long, totalSize: Long) {}
        })
    }

    private val mSubUserHttpUtils by lazy { SubUserHttpUtils() }

    /**
     * 修改成员信息
     */
    private fun updateUser(model: UserModel) {
        activity?.run {
            showLoading()
            mSubUserHttpUtils.postUpdateSubUser(
                appId,
                token,
                model.subUserId,
                model.nickname,
                model.photo,
                (model.sex ?: 1).toInt(),
                model.birthday,
                model.height,
                model.weight,
                model.heightUnit,
                model.weightUnit,
                object : SubUserHttpUtils.OnUpdateSubUserListener {
                    override fun onSuccess(data: UpdateSubUserBean) {
                        // Only code 200 updates the local database, Dart and the family list; any
                        // other code goes to HttpCodeIm, and the loader is hidden either way.
                        if (data.code == 200) {
                            DBHelper.getInstance().updateUser(model.toUser())
                            // The empty callback ignores Dart's reply.
                            userApi.onSetUserInfo(model) {}
                            // this@run is the activity, used here as the Context for the local
                            // broadcast.
                            LocalBroadcastManager.getInstance(this@run)
                                .sendBroadcast(Intent(BroadcastConfig.REFRESH_FAMILY_LIST))
                        } else {
                            HttpCodeIm.getInstance().onCode(data.code)
                        }
                        dismissLoading()
                    }

                    // A network failure only hides the loader, so nothing is saved and no message
                    // is shown.
                    override fun onFailed() {
                        dismissLoading()
                    }
                }
            )
        }
    }

    /**
     * One lazily created dialog is reused for every loading cycle.
     */
    private val mDialogFragment by lazy { LoadingIosDialogFragment() }

    /**
     * 显示Loading
     */
    fun showLoading() {
        activity?.run {
            mDialogFragment.show(supportFragmentManager)
        }
    }

    /**
     * 关闭Loading
     */
    fun dismissLoading() {
        // The isShow check skips dismiss when the dialog is not currently showing.
        if (mDialogFragment.isShow) {
            mDialogFragment.dismiss()
        }
    }
}
