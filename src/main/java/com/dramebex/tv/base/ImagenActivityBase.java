/*
 * Base activity that points the shared NavigationManager and CalendarManager at itself on
 * creation. It sends the back key through that navigator, and asks before exiting when nothing is
 * left to go back to.
 */
package com.dramebex.tv.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dramebex.tv.R;
import com.dramebex.tv.utils.CalendarManager;
import com.dramebex.tv.utils.NavigationManager;

public class ImagenActivityBase
  extends AppCompatActivity
  implements NavigationManager.NavigationListener
{
  public NavigationManager getNavigationManager()
  {
    return NavigationManager.getInstance();
  }
  
  public void onBackPressed()
  {
    // An empty back stack means back would leave the app, so a dialog asks first; otherwise
    // NavigationManager handles the back step.
    if (getNavigationManager().getBackStackEntryCount() == 0)
    {
      showExitDialog();
      return;
    }
    getNavigationManager().navigateBack(this);
  }
  
  public void onBackstackChanged() {}
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    NavigationManager.init(getSupportFragmentManager(), this);
    CalendarManager.setActivity(this);
  }
  
  protected void showExitDialog()
  {
    // Non-cancelable, so back or an outside tap cannot dismiss it; the negative button has no
    // listener and only closes the dialog.
    new AlertDialog.Builder(this, R.style.LightDialogTheme).setMessage(R.string.exit_message).setCancelable(false).setPositiveButton(R.string.action_exit_yes, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int id)
      {
        ImagenActivityBase.this.finish();
      }
    }).setNegativeButton(R.string.action_exit_no, null).create().show();
  }
}
