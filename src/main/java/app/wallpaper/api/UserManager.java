/*
 * Keeps a single process-wide UserManager that fetches the current user through CheckUserRequest
 * and holds the result in memory. refreshUser needs getInstance to have been called with a context
 * first, because it reads the static context. onSuccess keeps the user only when the reply reports
 * success, saves its id under "USER_ID" and passes the result to ad loader slot 3. addLike and
 * removeLike change only the in-memory list and send nothing.
 */
package app.wallpaper.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;

import prefs.AppPreferences;

import network.ApiError;
import network.ApiRequest;
import network.ResponseCallback;

import handlers.AdLoaderManager;

import java.util.ArrayList;

public class UserManager implements ResponseCallback {

    public static UserManager instance;
    public static Context context;
    public UserInfoModel user;

    /**
     * The context is stored only when the instance is first created. On later calls the argument
     * is ignored.
     */
    public static UserManager getInstance(Context context){
        if(instance == null) {
            instance = new UserManager();
            UserManager.context = context;
        }

        return instance;
    }

    public void refreshUser(){
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        // A missing token is sent as an empty string.
        String userToken = appPreferences.getFcmToken();
        if (TextUtils.isEmpty(userToken)) {
            userToken = "";
        }
        String referrer = appPreferences.getReferrer();

        ApiRequest request = new CheckUserRequest(context, "https://backend.example/wallpaper/api/v1/check_user.php", userToken,referrer, this);
        request.requestType = 112;
        request.execute();
    }

    @Override
    public void onSuccess(IModel result, int requestID) {
        // The cast is outside the try block, so the result must be a UserInfoModel.
        UserInfoModel user  = (UserInfoModel)result;
        try {
            user.getResult();

            // When getResult is false, the previously held user, if any, is kept unchanged.
            if(user.getResult()) {
                this.user = user;
                this.user.updateDataLike();

                AppPreferences appPreferences = AppPreferences.getInstance(context);
                SharedPreferences pref = appPreferences.preferences;
                String  uid = this.user.getUId();
                pref.edit().putString("USER_ID", uid).commit();

                AdLoaderManager.getInstance().getOrCreate(3).dispatch(3, result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiError error) {
    }

    @Override
    public void onError() {

    }

    /**
     * Does nothing when there is no user. Otherwise it creates the list if needed and adds the
     * image id only once; adding "7" twice leaves one "7".
     */
    public void addLike(PkgHDWall item){
        if(user == null)
            return;

        if(user.getLike() == null)
            user.setLike(new ArrayList<String>());

        if(user.getLike() == null || user.getLike().contains(item.getImgId()))
            return;;

        user.getLike().add(item.getImgId());
    }

    /**
     * Removes the image id by value. An id that is not in the list, or a missing user, leaves
     * everything as it was.
     */
    public void removeLike(PkgHDWall item){
        if(user == null)
            return;

        if(user.getLike() == null)
            user.setLike(new ArrayList<String>());

        if(user.getLike() == null || !user.getLike().contains(item.getImgId()))
            return;;

        user.getLike().remove(item.getImgId());
    }


}
