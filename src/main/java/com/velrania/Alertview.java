package com.velrania;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Native code to display Alertview's from the Unity layer */
public class Alertview
{
	// helper to get a singleton instance
	public static Alertview instance()
	{
		if( instance == null )
			instance = new Alertview();
		return instance;
	}

	private static Alertview instance;

	// internal stuff
	public Activity activity; // fallback Activity used when UnityPlayer.currentActivity is unavailable
	private Class unityPlayerClass;
	//클래스타입의 멤버 변수 선언

	private Field unityPlayerActivityField;
	//필드(변수, 메소드를 담아두는 그릇) 클래스를 담을 멤버 변수

	private Method unitySendMessageMethod;
	//메소드 클래스를 담을 멤버 변수

	public Alertview()
	{
		// Any lookup failure leaves the later reflection members null. For example, a found field
		// with a missing method keeps the field but disables message sending.
		try
		{
			unityPlayerClass = Class.forName( "com.unity3d.player.UnityPlayer" );
			unityPlayerActivityField = unityPlayerClass.getField( "currentActivity" );
			unitySendMessageMethod = unityPlayerClass.getMethod( "UnitySendMessage", String.class, String.class, String.class );
		}
		catch( ClassNotFoundException e )
		{
			Log.i( "DOF", "could not find UnityPlayer class: " + e.getMessage() );
		}
		catch( NoSuchFieldException e )
		{
			Log.i( "DOF", "could not find currentActivity field: " + e.getMessage() );
		}
		catch( Exception e )
		{
			Log.i( "DOF", "unkown exception occurred locating UnityPlayer.currentActivity: " + e.getMessage() );
		}
	}

	// helper method to get a valid Activity instance
	private Activity getActivity()
	{
		if( unityPlayerActivityField != null )
		{
			try
			{
				// currentActivity is static, so the argument is ignored. A null value held in the
				// field is returned as is; the fallback is used only when lookup failed or reading
				// threw.
				return (Activity)unityPlayerActivityField.get( unityPlayerClass );
			}
			catch( Exception e )   {
				Log.i( "DOF", "error getting currentActivity: " + e.getMessage() );
			}
		}
		return activity;
	}

	// helper to call UnitySendMessage from reflected UnityPlayer class
	public void UnitySendMessage( String go, String m, String p )
	{
		if( unitySendMessageMethod != null )
		{
			try
			{
				// UnitySendMessage is static, hence the null receiver.
				unitySendMessageMethod.invoke( null, go, m, p );
			}
			catch( IllegalArgumentException e )   {
				Log.i( "DOF", "could not find UnitySendMessage method: " + e.getMessage() );
			}
			catch( IllegalAccessException e )   {
				Log.i( "DOF", "could not find UnitySendMessage method: " + e.getMessage() );
			}
			catch( InvocationTargetException e )   {
				Log.i( "DOF", "could not find UnitySendMessage method: " + e.getMessage() );
			}
		}
		else
		{
			// Without the reflected method the message is only logged and never reaches Unity.
			Log.i( "DOF", "UnitySendMessage: " + go + ", " + m + ", " + p );
		}
	}

	// notifies the C# world when an alert button is pushed
	class AlertListener implements DialogInterface.OnClickListener
	{
		String button;
		AlertListener( String button )
		{
			this.button = button;
		}
		public void onClick( DialogInterface dialog, int which )
		{
			// The button label is the payload, so two buttons with the same label cannot be told
			// apart.
			UnitySendMessage( "DOFMessageADManager", "alertButtonClicked", button );
		}
	}
	// ShowAlertTask
	class ShowAlertTask implements Runnable
	{
		String title;
		String message;
		String positiveButton;
		String negativeButton;
		ShowAlertTask( String title, String message, String positiveButton, String negativeButton )
		{
			this.title = title;
			this.message = message;
			this.positiveButton = positiveButton;
			this.negativeButton = negativeButton;
		}
		public void run()
		{
			new AlertDialog.Builder( getActivity() ).setTitle( title )
					.setMessage( message )
					.setPositiveButton( positiveButton, new AlertListener( positiveButton ) )
					.setNegativeButton( negativeButton, new AlertListener( negativeButton ) )
					.setOnCancelListener
							(
									new DialogInterface.OnCancelListener()
									{
										@Override
										public void onCancel( DialogInterface pDi )
										{
											// Cancel sends an empty string as its parameter.
											UnitySendMessage( "DOFMessageADManager", "alertCancelled", "" );
										}
									}
							)
					.show();
		} // run

	} // ShowAlertTask
	public void showAlert( String title, String message, String positiveButton, String negativeButton )
	{
		// This needs getActivity() to be non-null; dialogs must be built on the UI thread.
		getActivity().runOnUiThread( new ShowAlertTask( title, message, positiveButton, negativeButton ) );
	}

	// ShowProgressTask
	class ShowProgressTask implements Runnable
	{
		String title, message;
		ShowProgressTask( String title, String message )
		{
			this.title = title;
			this.message = message;
		}
		public void run()
		{
			// The dialog is assigned on the UI thread. hideProgressDialog reads it there too, so a
			// show queued before a hide is seen by that hide. A dialog still showing is dismissed first.
			if( dialog != null )
				dialog.dismiss();
			dialog = ProgressDialog.show( getActivity(), title, message, true );
		}
	}
	private ProgressDialog dialog;
	public void showProgressDialog( String title, String message )
	{
		getActivity().runOnUiThread( new ShowProgressTask( title, message ) );
	}

	public void hideProgressDialog()
	{
		getActivity().runOnUiThread
				(
						new Runnable()
						{
							@Override
							public void run()
							{
								// This makes hide a no-op when nothing is showing or when it is
								// called twice.
								if( dialog != null )
								{
									dialog.dismiss();
									dialog = null;
								}
							}
						}
				);
	}

}
