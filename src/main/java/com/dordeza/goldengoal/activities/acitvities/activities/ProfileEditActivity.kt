/*
 * Lets the user change their name and photo. The intent carries the current values, which are
 * shown at once. Tapping the image opens a content picker, and the picked image is turned into a
 * multipart part in onActivityResult. Save sends the stored token, user id, typed name and that
 * part through ProfileViewModel. The two LiveData observers close the loading dialog and toast the
 * outcome.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.dordeza.goldengoal.R
import com.dordeza.goldengoal.activities.acitvities.utils.AppConstants
import com.dordeza.goldengoal.activities.acitvities.utils.ConfigUtils
import com.dordeza.goldengoal.activities.acitvities.viewmodel.ProfileViewModel

import kotlinx.android.synthetic.main.activity_profile_edit.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Edits the signed-in user's name and photo. A photo is sent only when one was picked here.
 */
class ProfileEditActivity : BaseActivity() {

    companion object {
        private const val KEY_USER_NAME = "user-name"
        private const val KEY_PHOTO_URL = "photo-url"
        /**
         * Matches the picker's result in onActivityResult to the request started from ivProfile.
         */
        private const val REQUEST_PHOTO = 1

        fun newIntent(context: Context, userName: String, photoUrl: String): Intent {
            return Intent(context, ProfileEditActivity::class.java)
                .putExtra(KEY_USER_NAME, userName)
                .putExtra(KEY_PHOTO_URL, photoUrl)
        }
    }

    private lateinit var mViewModel: ProfileViewModel
    /**
     * Stays null until a photo is picked and is not cleared after a save, so a later save sends
     * the same photo again.
     */
    private var mPhotoPart: MultipartBody.Part? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_edit)
        mViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        // Both extras must be present, as newIntent always puts them; a missing one makes !!
        // throw.
        showProfile(intent.getStringExtra(KEY_USER_NAME)!!, intent.getStringExtra(KEY_PHOTO_URL)!!)

        ivProfile.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO)
        }
        btnSave.setOnClickListener {
            // The dialog opened here is closed by whichever of the two observers below fires.
            showLoading()
            // Each text field goes as a text/plain part; for example user id 42 is sent as the
            // body "42".
            val plainTextType = MediaType.parse("text/plain")
            mViewModel.editProfile(
                ConfigUtils.getInstance().loadToken(),
                RequestBody.create(plainTextType, ConfigUtils.getInstance().loadUserId().toString()),
                RequestBody.create(plainTextType, etUserName.text.toString()),
                mPhotoPart
            )
        }

        // On success the returned profile_photo is a path joined to BASE_IMAGE_URL before display;
        // the server's message is toasted whether success is true or false.
        mViewModel.mResponseEditLD.observe(this, Observer {
            hideLoading()
            if (it.success) showProfile(it.data.username, AppConstants.BASE_IMAGE_URL + it.data.profile_photo)
            Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
        })
        mViewModel.mErrorLD.observe(this, Observer {
            hideLoading()
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        })
    }

    private fun showProfile(userName: String, photoUrl: String) {
        etUserName.setText(userName)
        Glide.with(this).load(photoUrl).placeholder(R.drawable.golden_profile_3).into(ivProfile)
    }

    /**
     * The picked image is read whole and kept as the photo part for the next save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && uri != null) {
            // The whole image is read into memory; if openInputStream returns null, the !! throws.
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val body = RequestBody.create(MediaType.parse("image/*"), bytes)
            // The part's field name is "profile_photo" and its file name is always "profile.jpg",
            // whatever kind of image was picked.
            mPhotoPart = MultipartBody.Part.createFormData("profile_photo", "profile.jpg", body)
            // The preview shows the local URI right away; the server's copy replaces it only after
            // a successful save.
            Glide.with(this).load(uri).into(ivProfile)
        }
    }
}
