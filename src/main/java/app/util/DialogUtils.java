/*
 * Android UI helpers for alert dialogs with one or two buttons, inline error hints on text fields,
 * the keyboard and window input mode, and two string cleaners. The dialog methods build an
 * AlertDialog and show it at once, so they need a context that can host a dialog. showOnMainThread
 * instead hands the work to the main looper, so it can be called from any thread.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于弹出各种提醒窗口不宜过多，无用处请勿添加此处
 */
@SuppressWarnings("deprecation")
public class DialogUtils {

	/**
	 * 提醒窗口，两个回调函数，弹出框中两个按钮：确定和取消
	 * @param context  上下文
	 * @param msg      提示的内容
	 * @param listenerOk     按下确定时回调函数
	 * @param listenerCancel    按下取消时回调函数
	 */
	public static void showConfirm(Context context, String msg ,OnClickListener listenerOk, OnClickListener listenerCancel){
		// OK goes on the left (neutral) button and Cancel on the right (negative) one.
		showDialog(context, msg, listenerOk, listenerCancel, "确定", "取消");
	}

	/**
	 * 提醒窗口
	 *
	 * @param context      上下文
	 * @param msg          提示的内容
	 * @param listenerLeft 第一个按钮的回调函数，如果为null，则表示关闭窗口
	 * @param listenerRight 第二个按钮的回调函数，如果为null，则表示关闭窗口
	 * @param txtLeft      第一个按钮显示的文字
	 * @param txtRight     第二个按钮显示的文字
	 */
	public static void showDialog(Context context, String msg, OnClickListener listenerLeft, OnClickListener listenerRight, String txtLeft, String txtRight){
		// A missing listener becomes a no-op, so that button still just closes the dialog, which
		// AlertDialog buttons do after their listener runs.
		if(listenerLeft == null)
			listenerLeft = new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};

		if(listenerRight == null)
			listenerRight = new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};

		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(msg)
				.setNeutralButton(txtLeft, listenerLeft)
				.setNegativeButton(txtRight, listenerRight)
				.create();
		dialog.show();
	}

	/**
	 * 在输入框下面显示一个错误提示信息
	 */
	public static void showError(AutoCompleteTextView field, String error) {
		field.setError(formatErrorHtml(error));
		field.requestFocus();
	}

	public static void setAdjustPan(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * 在输入框下面显示一个错误提示信息
	 */
	public static void showEditError(EditText edittext, String msg) {
		edittext.setError(formatErrorHtml(msg));
		edittext.requestFocusFromTouch();
	}

	/**
	 * 使用黑色字体格式化错误消息
	 *
	 * @param error  错误信息
	 * @return 文本
	 */
	private static String formatErrorHtml(String error) {
		// For the channel my_android the message is shown as it is. Otherwise it is wrapped in a
		// font tag, parsed by Html.fromHtml and turned back into a String, which keeps the text
		// but not the styling spans.
		if (ChannelUtils.getChannel().equals("my_android"))
			return error;
		return Html.fromHtml("<font color=\"#000000\">" + error + "</font> ").toString();
	}

	/**
	 * 在线程中显示对话框
	 *
	 * @param formActivity 显示对话框话的activity
	 * @param msg          显示的对话框信息
	 */
	public static void showOnMainThread(Context formActivity, String msg, final OnClickListener listener) {
		// A finishing or destroyed Activity cannot show a window, so the dialog is skipped; a
		// Context that is not an Activity goes straight on.
		if (formActivity instanceof Activity) {
			Activity activity = (Activity) formActivity;
			if (activity.isFinishing()) {
				return;
			}
			if (activity.isDestroyed()) {
				return;
			}
		}

		// The handler runs on the context's main looper, so sending it a message moves dialog
		// creation onto the UI thread, whatever thread calls this.
		@SuppressLint("HandlerLeak") Handler handler = new Handler(formActivity.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				AlertDialog.Builder builder = new AlertDialog.Builder(formActivity);
				builder.setNeutralButton("确定",
						listener == null ? new OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						} : listener);
				builder.setMessage(msg);
				AlertDialog alert = builder.create();
				// Because the dialog is not cancelable, back or an outside touch won't close it;
				// only the OK button does.
				alert.setCancelable(false);
				alert.show();
			}
		};
		Message message = new Message();
		message.obj = msg;
		handler.sendMessage(message);
	}

	/**
	 * 隐藏输入法键盘
	 *
	 * @param currentView
	 */
	public static void hideKeyboard(Context context, View currentView) {
		InputMethodManager m = (InputMethodManager)
				context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// There is nothing to hide when the input method is not active.
		if(!m.isActive()) { return;}
		m.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
	}


	/**
	 * 返回只含有0-9 a-z A-Z的字符串
	 * @param inputText
	 * @return
	 */
	public static String stripNonAlnum(CharSequence inputText){
		if(inputText == null) inputText = "";
		if(TextUtils.isEmpty(inputText)) return "";
		String inputString= inputText.toString();
		Pattern r = Pattern.compile("[^0-9a-zA-Z]");
		Matcher m = r.matcher(inputString);
		// Every character outside ASCII digits and letters is removed, e.g. " ab-12 c" becomes
		// "ab12c".
		inputString = m.replaceAll("").trim();
		return inputString;
	}

	/**
	 * 去除输入文本首尾空白及其中的\r、\n字符
	 * @param inputText
	 * @return
	 */
	public static String trimLineBreaks(CharSequence inputText){
		if(inputText == null) inputText = "";
		if(TextUtils.isEmpty(inputText)) return "";
		String inputString= inputText.toString();

		// The ends are trimmed first, then every \r and \n is dropped, e.g. " a\r\nb " becomes
		// "ab".
		return inputString.trim().replace("\r", "").replace("\n", "");
	}
}
