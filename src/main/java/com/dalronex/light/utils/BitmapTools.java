/*
 * Shows scene, lamp-type and mode images in ImageViews through Glide, converts scenes between
 * UserScenes, Collect, SyncScene and AutoTimingParam, computes a scene's countdown progress,
 * writes images to disk and picks a signal-strength icon. Each image setter first calls
 * getImageFile, which looks for a file named after the URL's last path segment in the app's
 * external Pictures directory. saveImgToLocal writes downloaded images into that same directory
 * under that same name. So once an image has been saved, later calls load the local file instead
 * of the remote URL. When no picture can be found, the setters fall back to fixed mipmap
 * resources.
 */
package com.dalronex.light.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.ApplySceneTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.shapp.SmartHomeApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.util.List;

import org.litepal.LitePal;

/**
 * Holds only static helpers and no instance state. Every Glide request is started with the
 * application instance rather than the Context argument, so requests follow the application's
 * lifetime instead of a screen's.
 */
public class BitmapTools {
    private static final String TAG = "tzz_BitmapTools";

    /**
     * @Description: 获取场景的倒数读秒进度(百分比)
     */
    public static float getProgress(UserScenes userScenes) {
        // progress stays 0 when the scene is off, has no lamps, or its close time has already
        // passed; getFunctionState treats any value above 0 as running.
        float progress = 0f;
        //开启状态且有灯时计算剩余进度
        if (userScenes.getSceneState() == 1 && (userScenes.getSceneLampsCount() > 0)) {
            // diffMillis is divided by 1000 and then by 60, so it is handled as milliseconds and turned
            // into minutes. For example, 90000 becomes 90 seconds, which is 1.5 minutes.
            float diffMillis = DateUtil.getCompareMinute(DateUtil.getTimeZoneToStandard(userScenes.getSceneCloseTime()),
                    DateUtil.getCurrentTime());
            float diffSeconds = diffMillis / 1000;
            float diffMinutes = diffSeconds / 60;
            // Rounding to 10 decimals leaves the sign intact, so only a strictly positive
            // remaining time leads to a progress value.
            float min = BigDecimal.valueOf(diffMinutes).setScale(10, RoundingMode.HALF_UP).floatValue();
            if (min > 0) {
                // Remaining minutes are rounded up before dividing: with 1.5 minutes left and a
                // scene light duration of 10, ceil gives 2 and progress is 100 * 2 / 10 = 20. A
                // duration of 0 makes the float quotient infinite, and BigDecimal.valueOf then
                // throws NumberFormatException, which is not caught here.
                progress = BigDecimal.valueOf(100 * (float) Math.ceil(min) / userScenes.getSceneLightDuration()).setScale(10, RoundingMode.HALF_UP).floatValue();
            }
        }
        return progress;
    }

    /**
     * @return void
     * @Description: 设置该模式的图标
     */
    public static void setSceneModeIcon(Context context, LightModelInfo lightModelInfo, ImageView ivItem) {
        try {
            String glideUrl = lightModelInfo.getNewPicUrl();
            // getImageFile returns an empty string when no local copy exists, so the remote URL is
            // kept in that case.
            String glideLocalUrl = getImageFile(context, glideUrl);
            if (!TextUtils.isEmpty(glideLocalUrl)) {
                glideUrl = glideLocalUrl;
            }
            if (!TextUtils.isEmpty(glideUrl)) {
                Glide.with(SmartHomeApp.getInstance())
                        .load(glideUrl)
                        .centerInside()
                        .dontAnimate()
                        .into(ivItem);
            } else {
                // The custom-mode icon is used only when neither a local file nor a remote URL
                // exists. Failures in the try block are only logged and leave the view's previous
                // image in place.
                ivItem.setImageResource(R.mipmap.mode_custom_c);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "setSceneModeIcon 异常：" + e.getMessage());
        }
    }

    /**
     * 设置设备图标
     */
    public static void setLampIcon(Context context, LampInfo lampInfo, ImageView ivItem) {
        try {
            String glideUrl = "";
            // LitePal returns the first LampTypeInfo row whose device type equals the lamp's type,
            // or null. With null, glideUrl stays empty and the default type icon is shown.
            LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
            if (lampTypeInfo != null) {
                glideUrl = lampTypeInfo.getLampType_Icon();
                String glideLocalUrl = getImageFile(context, glideUrl);
                if (!TextUtils.isEmpty(glideLocalUrl)) {
                    glideUrl = glideLocalUrl;
                }
            }

            if (!TextUtils.isEmpty(glideUrl)) {
                Glide.with(SmartHomeApp.getInstance())
                        .load(glideUrl)
                        .centerInside()
                        .placeholder(R.mipmap.type_default)
                        .dontAnimate()
                        .into(ivItem);
            } else {
                ivItem.setImageResource(R.mipmap.type_default);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "setLampIcon 异常：" + e.getMessage());
            // Setting the default icon here as well means a failed lookup or load does not leave
            // the view showing an earlier image.
            ivItem.setImageResource(R.mipmap.type_default);
        }
    }

    /**
     * @return void
     * @Description: 设置灯类型图标
     */
    public static void setLampIcon(Context context, String lampType, ImageView ivItem) {
        // Same lookup and fallbacks as the LampInfo overload, but keyed directly by a lamp-type
        // string.
        try {
            String glideUrl = "";
            LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampType).findFirst(LampTypeInfo.class);
            if (lampTypeInfo != null) {
                glideUrl = lampTypeInfo.getLampType_Icon();
                String glideLocalUrl = getImageFile(context, glideUrl);
                if (!TextUtils.isEmpty(glideLocalUrl)) {
                    glideUrl = glideLocalUrl;
                }
            }
            if (!TextUtils.isEmpty(glideUrl)) {
                Glide.with(SmartHomeApp.getInstance())
                        .load(glideUrl)
                        .centerInside()
                        .placeholder(R.mipmap.type_default)
                        .dontAnimate()
                        .into(ivItem);
            } else {
                ivItem.setImageResource(R.mipmap.type_default);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "setLampIcon 异常：" + e.getMessage());
            ivItem.setImageResource(R.mipmap.type_default);
        }
    }

    public static int getDefaultSceneIcon(UserScenes userScenes) {
        // -1 is the "no built-in icon" marker that setSceneIcon and setMainSceneIcon test for. Any
        // class outside the eight listed here returns it.
        int defaultIcon = -1;
        if (userScenes.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) { //模式
            defaultIcon = R.mipmap.smart_type_night;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) { //临时
            defaultIcon = R.mipmap.smart_type_temp;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_INVADE.getCmd()) { //安防
            defaultIcon = R.mipmap.smart_type_invade;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_WELCOME.getCmd()) { //迎宾
            defaultIcon = R.mipmap.smart_type_welcome;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) { //声控场景
            defaultIcon = R.mipmap.smart_type_sync;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) { //自动定时
            defaultIcon = R.mipmap.smart_type_timing;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) { //步步迎宾
            defaultIcon = R.mipmap.smart_type_staggered;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_LIGHTING.getCmd()) { //楼道
            defaultIcon = R.mipmap.smart_type_lighting;
        }
        return defaultIcon;
    }

    /**
     * @return void
     * @Description: 设置场景的图标:有默认图标时用默认图标，否则加载场景图片
     */
    public static void setSceneIcon(Context context, UserScenes scrnes, ImageView ivItem) {
        // A null scene leaves the view untouched.
        if (scrnes != null) {
            int defaultIcon = getDefaultSceneIcon(scrnes);
            // Only scenes without a built-in icon look up a picture by IconID, and they use that
            // picture's "open" URL.
            if (defaultIcon == -1) {
                try {
                    String glideUrl = "";
                    if (!TextUtils.isEmpty(scrnes.getIconID())) {
                        ScenePicturesModel scenePicturesModel = LitePal.where("Pic_ID=?", scrnes.getIconID()).findFirst(ScenePicturesModel.class);
                        if (scenePicturesModel != null) {
                            glideUrl = scenePicturesModel.getPic_OpenUrl();
                            String glideLocalUrl = getImageFile(context, glideUrl);
                            if (!TextUtils.isEmpty(glideLocalUrl)) {
                                glideUrl = glideLocalUrl;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(glideUrl)) {
                        Glide.with(SmartHomeApp.getInstance())
                                .load(glideUrl)
                                .centerInside()
                                .placeholder(R.mipmap.smart_type_temp)
                                .dontAnimate()
                                .into(ivItem);
                    } else {
                        // An empty IconID, a missing picture row or an empty URL all end on the
                        // temporary-scene icon, which is also the placeholder while loading.
                        ivItem.setImageResource(R.mipmap.smart_type_temp);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "setSceneIcon 异常：" + e.getMessage());
                    ivItem.setImageResource(R.mipmap.smart_type_temp);
                }
            } else {
                ivItem.setImageResource(defaultIcon);
            }
        }
    }

    /**
     * 图片ID对应的地址: 已保存到本地的优先, open 选开启图, 否则关闭图; 无则为空
     */
    private static String getPicUrl(Context context, String picId, boolean open) {
        // The empty string returned here when picId is empty, the row is missing or its URL is
        // empty is what callers test with TextUtils.isEmpty.
        String glideUrl = "";
        if (!TextUtils.isEmpty(picId)) {
            ScenePicturesModel model = LitePal.where("Pic_ID=?", picId).findFirst(ScenePicturesModel.class);
            if (model != null) {
                // The open flag picks between the picture's on and off image; the local-file check
                // then applies to whichever URL was chosen.
                glideUrl = open ? model.getPic_OpenUrl() : model.getPic_CloseUrl();
                String glideLocalUrl = getImageFile(context, glideUrl);
                if (!TextUtils.isEmpty(glideLocalUrl)) {
                    glideUrl = glideLocalUrl;
                }
            }
        }
        return glideUrl;
    }

    /**
     * @Description: 显示一张场景图片(已保存到本地的优先)
     */
    public static void setScenePicture(Context context, ScenePicturesModel model, ImageView ivItem) {
        try {
            // Unlike the other setters, this one has no empty-URL branch; the picture's open URL
            // is passed to Glide whatever it holds.
            String glideUrl = model.getPic_OpenUrl();
            String glideLocalUrl = getImageFile(context, glideUrl);
            if (!TextUtils.isEmpty(glideLocalUrl)) {
                glideUrl = glideLocalUrl;
            }
            Glide.with(SmartHomeApp.getInstance()).load(glideUrl).centerInside().placeholder(R.mipmap.smart_type_temp).dontAnimate().into(ivItem);
        } catch (Exception e) {
            LogUtils.e(TAG, "setScenePicture 异常：" + e.getMessage());
        }
    }

    /**
     * @Description: 设置首页场景图标: 开启时用开启图, 关闭时用关闭图, 无图时用该类场景的默认图标
     */
    public static void setMainSceneIcon(Activity activity, UserScenes scenes, ImageView ivItem, boolean on) {
        try {
            int defaultIcon = getDefaultSceneIcon(scenes);
            if (defaultIcon == -1) {
                // The fallback icon also serves as the Glide placeholder, so classes without a
                // built-in icon show the temporary-scene image while loading.
                defaultIcon = R.mipmap.smart_type_temp;
            }
            // on selects the open picture for a running scene and the close picture otherwise.
            String glideUrl = getPicUrl(activity, scenes.getIconID(), on);
            if (!TextUtils.isEmpty(glideUrl)) {
                Glide.with(SmartHomeApp.getInstance()).load(glideUrl).centerInside().placeholder(defaultIcon).dontAnimate().into(ivItem);
            } else {
                ivItem.setImageResource(defaultIcon);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "setMainSceneIcon 异常：" + e.getMessage());
        }
    }

    /**
     * @Description: 功能场景是否开启(开启、有灯且还有剩余时长)
     */
    public static boolean getFunctionState(UserScenes userScenes) {
        // True only when getProgress finds the scene on, with lamps, and with a close time still
        // in the future.
        return getProgress(userScenes) > 0;
    }

    /**
     * @Description: 设置场景的背景图(BackGroudID)与图标(IconID)
     */
    public static void addSceneBgAndIcon(Context context, UserScenes scenes, ImageView ivItem) {
        try {
            String bgUrl = getPicUrl(context, scenes.getBackGroudID(), true);
            if (!TextUtils.isEmpty(bgUrl)) {
                // A CustomTarget is needed because into(ImageView) sets the view's image content,
                // while this picture must become the view's background.
                Glide.with(SmartHomeApp.getInstance()).load(bgUrl).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivItem.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Glide calls this when the request is cleared, and the loaded drawable
                        // must then no longer be shown. No placeholder was set on this request, so
                        // the background is cleared as well.
                        ivItem.setBackground(placeholder);
                    }
                });
            } else {
                // Clearing the background means a view that earlier showed another scene's
                // background does not keep it.
                ivItem.setBackground(null);
            }
            String iconUrl = getPicUrl(context, scenes.getIconID(), true);
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(SmartHomeApp.getInstance()).load(iconUrl).centerInside().dontAnimate().into(ivItem);
            } else {
                // This branch is reached only when the IconID gives no URL. setSceneIcon then
                // shows the built-in class icon or, through the same empty lookup, the
                // temporary-scene icon.
                setSceneIcon(context, scenes, ivItem);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "addSceneBgAndIcon 异常：" + e.getMessage());
        }
    }

    /**
     * @return boolean
     * @Description: 获取自动定时状态
     */
    public static boolean getAutoSceneState(UserScenes userScenes) {
        // state stays false if reading the scene throws.
        boolean state = false;
        try {
            if (userScenes.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) {
                state = userScenes.getSceneState() == 1 && (userScenes.getSceneLampsCount() > 0);
            } else {
                // Night scenes count as active only when on and with lamps. Other classes need to
                // be on and have lamps, except auto-timing scenes, which count as active with zero
                // lamps: an auto scene with state 1 and 0 lamps gives true, a night scene with the
                // same values gives false.
                state = userScenes.getSceneState() == 1 && (userScenes.getSceneLampsCount() > 0 || SceneKindEnum.SCENE_AUTO.getCmd() == userScenes.getSceneClass());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getAutoSceneState 异常：" + e.getMessage());
        }
        return state;
    }

    /**
     * Copies a scene into a Collect record. Night, sync, auto and any other unlisted class all
     * become SCENE_COMMON. conversionUserScenes(Collect) maps SCENE_COMMON back to night, so a
     * sync or auto scene passed through both methods returns as a night scene. LightDuration is
     * carried only for staggered scenes, and SystemNumber is read back on the return trip but not
     * written here.
     */
    public static Collect conversionCollect(UserScenes userScenes) {
        Collect collect = new Collect();
        collect.setCollectID(userScenes.getSceneID());
        collect.setCollectSignCode(userScenes.getSceneSignCode());
        collect.setCollectName(userScenes.getSceneName());
        collect.setEnglishName(userScenes.getEnglishName());
        collect.setFrenchName(userScenes.getFrenchName());
        collect.setCollectLightOnOff(userScenes.getSceneState());
        collect.setCollectLampsCount(userScenes.getSceneLampsCount());
        collect.setLampSignCode(userScenes.getLampsSignCodes());
        collect.setTimingID(userScenes.getTimingID());
        if (userScenes.getSceneClass() == SceneKindEnum.SCENE_WELCOME.getCmd()) {
            collect.setSceneType(ApplySceneTypeEnum.SCENE_WELCOME.getCmd());
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_LIGHTING.getCmd()) {
            collect.setSceneType(ApplySceneTypeEnum.SCENE_LIGHTING.getCmd());
            LogUtils.v(TAG, ">>>>>>>>>>>>>>>>" + collect.getTimingID());
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
            collect.setSceneType(ApplySceneTypeEnum.SCENE_STAGGERED.getCmd());
            collect.setLightDuration(userScenes.getLightDuration());
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_INVADE.getCmd()) {
            collect.setSceneType(ApplySceneTypeEnum.SCENE_INVADE.getCmd());
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
            collect.setSceneType(ApplySceneTypeEnum.SCENE_TEMP.getCmd());
        } else {
            collect.setSceneType(ApplySceneTypeEnum.SCENE_COMMON.getCmd());
        }
        collect.setAddTime(userScenes.getAddTime());
        collect.setNewIndexID(userScenes.getNewIndexID());
        collect.setBackGroudID(userScenes.getBackGroudID());
        collect.setIconID(userScenes.getIconID());
        collect.setCompositeID(userScenes.getCompositeID());
        collect.setModelLight(userScenes.getModelLight());
        return collect;
    }

    /**
     * Reverses conversionCollect for the fields it copies; the scene close time and scene light
     * duration are not restored.
     */
    public static UserScenes conversionUserScenes(Collect collect) {
        UserScenes userScenes = new UserScenes();
        userScenes.setSceneID(collect.getCollectID());
        userScenes.setTimingID(collect.getTimingID());
        userScenes.setSceneName(collect.getCollectName());
        userScenes.setEnglishName(collect.getEnglishName());
        userScenes.setFrenchName(collect.getFrenchName());
        userScenes.setSceneState(collect.getCollectLightOnOff());
        userScenes.setSceneSignCode(collect.getCollectSignCode());
        userScenes.setSystemNumber(collect.getSystemNumber());
        userScenes.setSceneLampsCount(collect.getCollectLampsCount());
        userScenes.setLampsSignCodes(collect.getLampSignCode());
        userScenes.setAddTime(collect.getAddTime());
        userScenes.setNewIndexID(collect.getNewIndexID());
        userScenes.setBackGroudID(collect.getBackGroudID());
        userScenes.setIconID(collect.getIconID());
        userScenes.setCompositeID(collect.getCompositeID());
        userScenes.setModelLight(collect.getModelLight());
        if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_INVADE.getCmd()) {
            userScenes.setSceneClass(SceneKindEnum.SCENE_INVADE.getCmd());
        } else if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_WELCOME.getCmd()) {
            userScenes.setSceneClass(SceneKindEnum.SCENE_WELCOME.getCmd());
        } else if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_STAGGERED.getCmd()) {
            userScenes.setSceneClass(SceneKindEnum.SCENE_STAGGERED.getCmd());
            userScenes.setLightDuration(collect.getLightDuration());
        } else if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_LIGHTING.getCmd()) {
            userScenes.setSceneClass(SceneKindEnum.SCENE_LIGHTING.getCmd());
        } else if (collect.getSceneType() == ApplySceneTypeEnum.SCENE_TEMP.getCmd()) {
            userScenes.setSceneClass(SceneKindEnum.SCENE_TEMPORARY.getCmd());
        } else {
            // Every type not matched above comes back as SCENE_NIGHT, including SCENE_COMMON.
            userScenes.setSceneClass(SceneKindEnum.SCENE_NIGHT.getCmd());
        }
        return userScenes;
    }

    /**
     * 同步事件转换成场景数据
     */
    public static UserScenes conversionUserScenes(SyncScene syncScene) {
        UserScenes userScenes = new UserScenes();
        // A sync scene is always marked on (state 1) with an empty sign code, and no lamp count or
        // lamp sign codes are set.
        userScenes.setSceneClass(SceneKindEnum.SCENE_SYNC.getCmd());
        userScenes.setSceneID(syncScene.getSyncID());
        userScenes.setSceneName(syncScene.getName());
        userScenes.setEnglishName(syncScene.getEnglishName());
        userScenes.setFrenchName(syncScene.getFrenchName());
        userScenes.setSceneSignCode("");
        userScenes.setSceneState(1);
        userScenes.setAddTime(syncScene.getAddTime());
        // Integer.parseInt throws NumberFormatException for a null or non-numeric index, and this
        // method does not catch it.
        userScenes.setNewIndexID(Integer.parseInt(syncScene.getNewIndexID()));
        userScenes.setBackGroudID(syncScene.getBackGroudID());
        userScenes.setIconID(syncScene.getIconID());
        userScenes.setCompositeID(syncScene.getCompositeID());
        return userScenes;
    }

    /**
     * 自动场景转换成 场景数据
     */
    public static UserScenes conversionUserScenes(AutoTimingParam timingParam) {
        UserScenes userScenes = new UserScenes();
        userScenes.setSceneClass(SceneKindEnum.SCENE_AUTO.getCmd());
        userScenes.setSceneID(timingParam.getTimingID());
        userScenes.setSceneName(timingParam.getName());
        userScenes.setSceneCloseTime(timingParam.getTime());
        userScenes.setSceneLightDuration(timingParam.getSceneDuration());
        userScenes.setSceneSignCode(timingParam.getTimingSignCode());
        // The lamp count is taken from the length of the lamp sign-code array, so a null array
        // throws NullPointerException here.
        userScenes.setSceneLampsCount(timingParam.getLampSignCode().length);
        userScenes.setLampsSignCodes(timingParam.getLampSignCode());
        userScenes.setSecenSignCodes(timingParam.getSceneSignCode());
        userScenes.setSceneState(timingParam.getState());
        userScenes.setAddTime(timingParam.getAddTime());
        userScenes.setNewIndexID(timingParam.getNewIndexID());
        userScenes.setBackGroudID(timingParam.getBackGroudID());
        userScenes.setIconID(timingParam.getIconID());
        userScenes.setCompositeID(timingParam.getCompositeID());
        return userScenes;
    }

    public static AutoTimingParam conversionAuto(UserScenes userScenes) {
        // Inverse of the AutoTimingParam overload of conversionUserScenes. The lamp count is not
        // written because that conversion recomputes it from the lamp sign-code array's length.
        AutoTimingParam timingParam = new AutoTimingParam();
        timingParam.setTimingID(userScenes.getSceneID());
        timingParam.setName(userScenes.getSceneName());
        timingParam.setTime(userScenes.getSceneCloseTime());
        timingParam.setSceneDuration(userScenes.getSceneLightDuration());
        timingParam.setTimingSignCode(userScenes.getSceneSignCode());
        timingParam.setSceneSignCode(userScenes.getSecenSignCodes());
        timingParam.setLampSignCode(userScenes.getLampsSignCodes());
        timingParam.setState(userScenes.getSceneState());
        timingParam.setAddTime(userScenes.getAddTime());
        timingParam.setNewIndexID(userScenes.getNewIndexID());
        timingParam.setBackGroudID(userScenes.getBackGroudID());
        timingParam.setIconID(userScenes.getIconID());
        timingParam.setCompositeID(userScenes.getCompositeID());
        return timingParam;
    }

    //获取本地图片文件
    public static String getImageFile(Context context, String url) {
        // The match is on file name only: for "a/b/icon_1.png" the name compared is "icon_1.png",
        // and a URL without "/" is compared whole because lastIndexOf gives -1 and the substring
        // starts at 0. The result is the absolute path of the first file with that name, or ""
        // when nothing matches or the URL is empty.
        String localUrl = "";
        if (!TextUtils.isEmpty(url)) {
            // This is the same directory saveImage writes into, so images saved by saveImgToLocal
            // are found here on later calls. The directory is listed again on every call.
            List<File> fileList = FileUtil.getListFile(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            if (fileList != null) {
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).getName().equals(url.substring(url.lastIndexOf("/") + 1))) {
                        localUrl = fileList.get(i).getAbsolutePath();
                        break;
                    }
                }
            }
        }
        return localUrl;
    }

    /**
     * bitmap转为PNG字节数组
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "图片转字节数组失败:" + e.getMessage());
        }
        return imageBytes;
    }

    /**
     * @param image    byte[]对象
     * @param filePath 要保存到的目录路径
     * @param fileName 要保存到的文件名
     * @return 是否保存成功
     * @Description: byte[]图片转File
     */
    public static boolean saveRecommendImage(byte[] image, String filePath, String fileName) {
        // If any argument is null, the method logs and returns false without touching the file
        // system.
        if (image != null && filePath != null && fileName != null) {
            File file = new File(filePath);
            if (!file.exists()) {
                // A failed mkdirs is only logged; createNewFile below then throws IOException, and
                // the method returns false.
                if (!file.mkdirs()) {
                    LogUtils.e(TAG, "创建文件夹失败");
                }
            }
            file = new File(file, fileName);
            if (file.exists()) {
                // The existing file is deleted first so the new bytes fully replace it. A failed
                // delete is only logged, and the write with append set to false still overwrites
                // the contents.
                if (!file.delete()) {
                    LogUtils.e(TAG, "删除文件失败！");
                }
            }
            try {
                if (!file.createNewFile()) {
                    LogUtils.e(TAG, "创建文件失败！");
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "saveRecommendImage 创建文件异常：" + e.getMessage());
                return false;
            }
            LogUtils.v("writeFile: " + file.getAbsolutePath());
            try {
                // The stream is opened in overwrite mode, and true is returned only after every
                // byte has been written and flushed without an IOException.
                try (FileOutputStream fout = new FileOutputStream(file, false)) {
                    fout.write(image, 0, image.length);
                    fout.flush();
                    fout.close();
                }
                return true;
            } catch (IOException e) {
                LogUtils.e(TAG, "保存图片失败：" + e.getMessage());
                return false;
            }
        } else {
            LogUtils.e("image == null");
        }
        return false;
    }

    /**
     * @Description: 保存图片到本地
     */
    public static void saveImgToLocal(final Context context, final String url) {
        try {
            LogUtils.v(TAG, "保存图片到本地：" + url);
            // asBitmap makes Glide decode the image into a Bitmap. Once it is ready, the bitmap is
            // handed to saveImage under the URL's last path segment, the same name getImageFile
            // later searches for.
            Glide.with(SmartHomeApp.getInstance())
                    .asBitmap()
                    .load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            saveImage(context, bitmap, url.substring(url.lastIndexOf("/") + 1));
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(TAG, "saveImgToLocal 异常：" + e.getMessage());
        }
    }

    private static void saveImage(Context context, Bitmap bitmap, String fileName) {
        // The write is passed to TaskManager's execute, and nothing is returned, so callers learn
        // neither when the file is written nor whether the write succeeded.
        TaskManager.getTaskManager().execute(() -> {
            try {
                File iconFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // isCreate stays true when the directory is null. new File(null, fileName) is then
                // just the bare file name as a relative path.
                boolean isCreate = true;
                if (iconFile != null) {
                    if (!iconFile.exists()) {
                        isCreate = iconFile.mkdirs();
                    }
                }
                if (isCreate) {
                    File file = new File(iconFile, fileName);
                    OutputStream stream = null;
                    try {
                        // Files.newOutputStream is only available from API 26 (O), so older
                        // devices use FileOutputStream. Both create the file or truncate an
                        // existing one.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            stream = Files.newOutputStream(file.toPath());
                        } else {
                            stream = new FileOutputStream(file);
                        }
                        // The bytes are always PNG, even when the file name taken from the URL has
                        // another extension.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.close();
                    } catch (Exception e) {
                        // A failed write is printed and the partial file removed here, and the
                        // success message below is still logged.
                        e.printStackTrace(System.err);
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (file.exists() && !file.delete()) {
                            LogUtils.e(TAG, "删除文件失败！");
                        }
                    }
                    LogUtils.v(TAG, "图片下载成功！" + file.getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "saveImage 异常：" + e.getMessage());
            }
        });
    }

    public static int getRssLevelDrawable(int rssi) {
        // An RSSI of exactly 0 is shown as offline. Otherwise values are bucketed at -65, -75 and
        // -85: for example, -70 gives rssi2, -90 gives rssi4, and any positive value gives rssi1.
        if (rssi == 0) {
            return R.mipmap.lamp_offline;
        } else if (rssi >= -65) {
            return R.mipmap.rssi1;
        } else if (rssi >= -75) {
            return R.mipmap.rssi2;
        } else if (rssi >= -85) {
            return R.mipmap.rssi3;
        } else {
            return R.mipmap.rssi4;
        }
    }
}
