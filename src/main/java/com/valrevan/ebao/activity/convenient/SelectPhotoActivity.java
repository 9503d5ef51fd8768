/*
 * Gathers five photos as encoded strings for a card application. The strings are copied from
 * CardApplyDetailedInfoEditActivity's static fields on open, and written back only on save when
 * all five are non-empty. Slot one is filled from a gallery pick; slots two to five come from the
 * camera. For a camera shot, the output is a timestamped file whose target ImageView is kept in
 * mViewsByFile, with the slot number held in currentImage until onActivityResult. Camera shots are
 * resized to the tapped view's size, captured as rWidth and rHeight on click. A gallery pick is
 * either decoded as is or resized, depending on its stream size.
 */
package com.valrevan.ebao.activity.convenient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ImageUtils;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.nanning.R;
import com.jl.util.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

@ContentView(value=R.layout.activity_select_photo)
public class SelectPhotoActivity extends BaseActivity {
	
	@BindView(value=R.id.iv_cardapply_photo_one)
	private ImageView mImagePhotoOne;
	@BindView(value=R.id.iv_cardapply_photo_two)
	private ImageView mImagePhotoTwo;
	@BindView(value=R.id.iv_cardapply_photo_three)
	private ImageView mImagePhotoThree;
	@BindView(value=R.id.iv_cardapply_photo_four)
	private ImageView mImagePhotoFour;
	@BindView(value=R.id.iv_cardapply_photo_five)
	private ImageView mImagePhotoFive;
	@BindView(value=R.id.saveImage)
	private Button mSaveImage;
	private File photo_camera_file;
	/**
	 * Maps each camera output file to the view it should update; an entry is added per shot and
	 * none is removed.
	 */
	private HashMap<File, ImageView> mViewsByFile = new HashMap<File, ImageView>();
	public String imageStr1 = "";
	public String imageStr2 = "";
	public String imageStr3 = "";
	public String imageStr4 = "";
	public String imageStr5 = "";
	/**
	 * Slot 1–5 that the pending camera result is written to; set in pickImageViewFromCamera.
	 */
	private int currentImage = 1;
	/**
	 * Target size for gallery images whose size falls outside the 15–60 KB band in setImage.
	 */
	private int maxWidth = 358, maxHeight = 441;// 默认ImageView宽高
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTopbar();
		tvTitle.setText("更换照片");
		if (btnLeft != null) {
			btnLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears only the local copies; the other activity's static fields keep their
					// values because saveImage is not reached.
					imageStr1 = "";
					imageStr2 = "";
					imageStr3 = "";
					imageStr4 = "";
					imageStr5 = "";
					finish();
				}
			});
		}
		
		imageStr1 = CardApplyDetailedInfoEditActivity.imageStr1;
		imageStr2 = CardApplyDetailedInfoEditActivity.imageStr2;
		imageStr3 = CardApplyDetailedInfoEditActivity.imageStr3;
		imageStr4 = CardApplyDetailedInfoEditActivity.imageStr4;
		imageStr5 = CardApplyDetailedInfoEditActivity.imageStr5;
		
		// Previews are loaded only when all five stored strings are non-empty; if any one is
		// empty, none is shown.
		if (!TextUtils.isEmpty(imageStr1) && !TextUtils.isEmpty(imageStr2) &&
				!TextUtils.isEmpty(imageStr3) && !TextUtils.isEmpty(imageStr4) && !TextUtils.isEmpty(imageStr5)) {
			initSelectedPhoto(imageStr1, mImagePhotoOne);
			initSelectedPhoto(imageStr2, mImagePhotoTwo);
			initSelectedPhoto(imageStr3, mImagePhotoThree);
			initSelectedPhoto(imageStr4, mImagePhotoFour);
			initSelectedPhoto(imageStr5, mImagePhotoFive);
		}
	}
	
	private void initSelectedPhoto(String image, ImageView iv) {
		if (!TextUtils.isEmpty(image)) {
			// Turns the stored string back into a bitmap; a null result leaves the view's current
			// image in place.
			Bitmap mBitmap = InputUtils.loadBitmap(image);
			if (mBitmap != null && iv != null) {
				iv.setImageBitmap(mBitmap);
			}
		}
	}
	
	@OnClick(value = R.id.iv_cardapply_photo_one)
	private void clickImgOne(View v) {
		// Records the tapped view's size before launching, so the result can be resized to it;
		// both values are 0 if the view has not been laid out.
		setRequestWandH(v);
		pickImageFromGallery(mImagePhotoOne);
	}
	
	@OnClick(value = R.id.iv_cardapply_photo_two)
	private void clickImgTwo(View v) {
		setRequestWandH(v);
		pickImageViewFromCamera(mImagePhotoTwo, 2);
	}
	private int rWidth;
	private int rHeight;

	private void setRequestWandH(View v) {
		rWidth = v.getWidth();
		rHeight = v.getHeight();
	}

	@OnClick(value = R.id.iv_cardapply_photo_three)
	private void clickImgThree(View v) {
		setRequestWandH(v);
		pickImageViewFromCamera(mImagePhotoThree, 3);
	}

	@OnClick(value = R.id.iv_cardapply_photo_four)
	private void clickImgFour(View v) {
		setRequestWandH(v);
		pickImageViewFromCamera(mImagePhotoFour, 4);
	}

	@OnClick(value = R.id.iv_cardapply_photo_five)
	private void clickImgFive(View v) {
		setRequestWandH(v);
		pickImageViewFromCamera(mImagePhotoFive, 5);
	}

	@OnClick(value = R.id.saveImage)
	private void saveImage(View v) {
		if (!imageStr1.equals("") && !imageStr2.equals("") && !imageStr3.equals("") && !imageStr4.equals("") && !imageStr5.equals("")) {
			CardApplyDetailedInfoEditActivity.imageStr1 = imageStr1;
			CardApplyDetailedInfoEditActivity.imageStr2 = imageStr2;
			CardApplyDetailedInfoEditActivity.imageStr3 = imageStr3;
			CardApplyDetailedInfoEditActivity.imageStr4 = imageStr4;
			CardApplyDetailedInfoEditActivity.imageStr5 = imageStr5;
			this.finish();
		} else {
			UIUtils.showToast(this, "所有照片必须全部选择！");
		}
	}
	/**
	 * 访问相册
	 */
	private void pickImageFromGallery(ImageView iv) {
		File fileDir = getFilePath();

		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// currentImage is not set here; setImage always places the gallery result in slot one.
		startActivityForResult(intent, PHOTO_GALLERY);
	}

	/**
	 * 调用照相机
	 */
	private void pickImageViewFromCamera(ImageView iv, int index) {
		currentImage = index;
		// Fixes the view's layout size to the width and height just captured from the click.
		setImageView(iv);
		File fileDir = getFilePath();
		// If no directory is available, no camera is launched and the tap has no effect.
		if (fileDir != null) {
			// The file name is the current time in milliseconds followed by ".jpg".
			photo_camera_file = new File(fileDir, new Date().getTime() + ".jpg");
			mViewsByFile.put(photo_camera_file, iv);
			Uri imageUri = Uri.fromFile(photo_camera_file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, PHOTO_CAMERA);
		}
	}

	/**
	 * Uses the app's external pictures directory when external storage is mounted, and otherwise
	 * the "pic" path under the app's private files directory.
	 */
	private File getFilePath() {
		File fileDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			fileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		} else {
			fileDir = getFileStreamPath("pic");
		}
		return fileDir;
	}
	/**
	 * Request codes that tell the two launch paths apart in onActivityResult.
	 */
	private static final int PHOTO_GALLERY = 2;
	private static final int PHOTO_CAMERA = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. The camera branch depends on the output file existing, so a
		// cancelled shot that wrote no file changes nothing.
		switch (requestCode) {
		case PHOTO_CAMERA:
			// Only the most recently launched shot is tracked in photo_camera_file.
			if (photo_camera_file != null && photo_camera_file.exists()) {
				ImageView iv = mViewsByFile.get(photo_camera_file);
				if (iv != null) {
					String oldPath = photo_camera_file.getAbsolutePath();
					Bitmap mBitmap = ImageUtils.resizeImage(oldPath, rWidth,
							rHeight);
					String base64 = ImageUtils.compressImage(mBitmap);
					// If currentImage is outside 1–5, only the preview is updated and no string is
					// stored.
					switch (currentImage) {
					case 1:
						imageStr1 = base64;
						break;
					case 2:
						imageStr2 = base64;
						break;
					case 3:
						imageStr3 = base64;
						break;
					case 4:
						imageStr4 = base64;
						break;
					case 5:
						imageStr5 = base64;
						break;

					default:
						break;
					}
					Bitmap mBitmap2 = InputUtils.loadBitmap(base64);
					if (mBitmap2 != null) {
						// The old bitmap is recycled just before the new one is set, so the view
						// never shows a recycled bitmap.
						releaseImageViewResouce(iv);
						iv.setImageBitmap(mBitmap2);
					}
				}
			}
			// The shot is in its own slot; an address the camera may hand back too is not a
			// gallery pick.
			return;
		// Breaks out to the gallery handling below the switch.
		case PHOTO_GALLERY:
			break;
		default:
			return;
		}
		// 相册的返回结果中带有图片地址时，显示到第一张照片
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				setImage(uri);
			}
		}
	}
	private void setImage(Uri uri) {
		InputStream inputStream = null;
		mImagePhotoOne.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			inputStream = getContentResolver().openInputStream(uri);
			if (inputStream != null) {
				// available() is used as the image size. The band check uses integer kilobytes:
				// 20,000 bytes gives 19 and is decoded directly, 70,000 gives 68 and 10,000 gives
				// 9, and both of those are resized.
				int len = inputStream.available();

				// 读取的数据大小在[15,60]KB之间的直接进行base64转义，其他进行压缩
				if (len / 1024 > 60 || len / 1024 < 15) {
					// Resizing needs a file path; if the URI cannot be mapped to one, slot one is
					// left unchanged.
					String path = ImageUtils.getPathFromUri(this, uri);
					if (!TextUtils.isEmpty(path)) {
						Bitmap mBitmap = ImageUtils.resizeImage(path, maxWidth, maxHeight);
						String base64 = InputUtils.bitmapToString(mBitmap);
						imageStr1 = base64;
						releaseImageViewResouce(mImagePhotoOne);
						
						Bitmap mBitmap2 = InputUtils.loadBitmap(base64);
						mImagePhotoOne.setImageBitmap(mBitmap2);
					}
				} else {
					Bitmap mBitmap = BitmapFactory.decodeStream(inputStream);
					// Release comes before setImageBitmap so that the previous bitmap is recycled,
					// not the newly decoded one.
					releaseImageViewResouce(mImagePhotoOne);
					mImagePhotoOne.setImageBitmap(mBitmap);
					imageStr1 = InputUtils.bitmapToString(mBitmap);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on every path, including after a read exception.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void setImageView(ImageView mCustomImageView) {
		try {
			ViewGroup.LayoutParams layoutParams = mCustomImageView
					.getLayoutParams();
			// Copies the size captured by the last click; it stays 0 if that view had not been
			// measured.
			layoutParams.width = rWidth;
			layoutParams.height = rHeight;
			mCustomImageView.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setImageView(ImageView mCustomImageView, int w, int h) {
		try {
			ViewGroup.LayoutParams layoutParams = mCustomImageView
					.getLayoutParams();
			layoutParams.width = w;
			layoutParams.height = h;
			mCustomImageView.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	
	/**
	 * 释放ImageView占用的存储
	 */
	private void releaseImageViewResouce(ImageView imageView) {
		if (imageView == null)
			return;
		try {
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}

			}
		} catch (Exception e) {
		}
	}
}
