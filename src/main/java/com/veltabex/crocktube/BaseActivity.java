/*
 * Base activity that subclasses extend to share a counted progress spinner and click handlers that
 * open an artist page. startProgress and stopProgress must be called in pairs: each start adds one
 * to a counter, and only a start from zero builds and shows the dialog, while stops subtract one
 * and close it at zero. The click handlers ask whether the YouTube API service is available, pick
 * the player activity if it is and the list page activity if not, then pass the list play type and
 * a page index as extras.
 */
package com.veltabex.crocktube;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.veltabex.crocktube.player.CRockTubePlayerActivity;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;

/**
 * 
 *
 *	각 레이아웃에서 공통 사용하는 부모 Activity
 *
 */
public class BaseActivity extends Activity {
	private Context mContext = null;
	
	private Dialog m_ProgressDialog = null;
	/**
	 * Number of startProgress calls not yet matched by stopProgress; it never goes below zero
	 * because stopProgress ignores calls at zero.
	 */
	private int m_nProgressCnt = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mContext = this;
    }
	
    /**
     * progress 시작
     */
	protected void startProgress()
	{
		// Nested calls only raise the count, so overlapping requests share one spinner; start,
		// start, stop leaves the count at 1 and the dialog still showing.
		if ( m_nProgressCnt >= 1 )
		{
			m_nProgressCnt++;
		}
		else
		{
			m_nProgressCnt++;
			// A new dialog is built each time the count rises from zero; the translucent theme
			// leaves the activity visible behind the spinner.
			m_ProgressDialog = new Dialog(this, android.R.style.Theme_Translucent);

			// requestWindowFeature has to run before setContentView, or the framework throws.
			m_ProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        // Back and outside touches cannot close the dialog, so stopProgress is the only way it
	        // closes.
	        m_ProgressDialog.setCancelable(false);
	        m_ProgressDialog.setCanceledOnTouchOutside(false);
	        m_ProgressDialog.setContentView(R.layout.spinner_progress_layout);
	        m_ProgressDialog.show();

		}
	}
	
	/**
	 * progress 종료
	 */
	protected void stopProgress()
	{
		// Extra stop calls at zero change nothing, which keeps the counter from going negative.
		if ( m_nProgressCnt != 0 )
		{
			m_nProgressCnt--;
			
			// Dismisses only when the count returns to zero, so the spinner stays while other
			// requests still run.
			if( m_nProgressCnt == 0 && m_ProgressDialog != null && m_ProgressDialog.isShowing() )
			{
				m_ProgressDialog.dismiss();
			}
		}
	}
	
	/*
	 * 앨범 cell click 처리
	 */
	public void onClickGoPlayList(View view)
	{
        Intent intent = null;
        boolean bAddType = false;
        // Only a SUCCESS result picks the player activity; any other result falls back to the list
        // page.
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
        if( result == YouTubeInitializationResult.SUCCESS )
            intent = new Intent(this, CRockTubePlayerActivity.class); 
        else
        	intent = new Intent(this, CRockTubePageActivity.class);
        
        // Defaults to the first index, so a view id with no matching case opens that page.
        int playIdx = CRockTubeIntent.IDX_QUEEN;
        switch ( view.getId() ){
        case R.id.cell_queen:
        	playIdx = CRockTubeIntent.IDX_QUEEN;
        	break;
        case R.id.cell_metallica:
        	playIdx = CRockTubeIntent.IDX_METALLICA;
        	break;
        case R.id.cell_megadeth:
        	playIdx = CRockTubeIntent.IDX_MEGADETH;
        	break;
        case R.id.cell_aerosmith:
        	playIdx = CRockTubeIntent.IDX_AEROSMITH;
        	break;
        case R.id.cell_guns:
        	playIdx = CRockTubeIntent.IDX_GUNSROSES;
        	break;
        case R.id.cell_bonjovi:
        	playIdx = CRockTubeIntent.IDX_BONJOVI;
        	break;
        case R.id.cell_nirvana:
        	playIdx = CRockTubeIntent.IDX_NIRVANA;
        	break;
        case R.id.cell_mrbig:
        	playIdx = CRockTubeIntent.IDX_MRBIG;
        	break;
        case R.id.cell_greenday:
        	playIdx = CRockTubeIntent.IDX_GREENDAY;
        	break;
        case R.id.cell_nodoubt:
        	playIdx = CRockTubeIntent.IDX_NODOUBT;
        	break;
        case R.id.cell_blacksabbath:
        	playIdx = CRockTubeIntent.IDX_BLACKSABBATH;
        	break;
        case R.id.cell_motlyecrue:
        	playIdx = CRockTubeIntent.IDX_MOTLEYCRUE;
        	break;
        case R.id.cell_pearljam:
        	playIdx = CRockTubeIntent.IDX_PEARJAM;
        	break;
        case R.id.cell_ironmaiden:
        	playIdx = CRockTubeIntent.IDX_IRONMAIDEN;
        	break;
        case R.id.cell_u2:
        	playIdx = CRockTubeIntent.IDX_U2;
        	break;
        case R.id.cell_judas:
        	playIdx = CRockTubeIntent.IDX_JUDAS;
        	break;
        case R.id.cell_oasis:
        	playIdx = CRockTubeIntent.IDX_OASIS;
        	break;
        case R.id.cell_eagles:
        	playIdx = CRockTubeIntent.IDX_EAGLES;
        	break;
        case R.id.cell_acdc:
        	playIdx = CRockTubeIntent.IDX_ACDC;
        	break;
        case R.id.cell_redzeppelin:
        	playIdx = CRockTubeIntent.IDX_REDZEPPELIN;
        	break;
        case R.id.cell_kiss:
        	playIdx = CRockTubeIntent.IDX_KISS;
        	break;
        }


        // 설정한 Activity가 상위폴더에 이미 존재한다면 그Activity를 Top으로 올리고 그 이후의 Activity는 모두 Clear시킨다.
        // 또는... onCreat가 아닌 onNewIntent가 호출된다.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // bAddType is set to false above and never changed, so the list play type is always added.
        if( bAddType == false )
        	intent.putExtra( CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, CRockTubeIntent.PLAY_TYPE_LIST );
        
        // CRockTubePageActivity reads this index to choose the title and the request URL.
        intent.putExtra( CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, playIdx );
        startActivity(intent);
	}
	
	
	/**
	 * Opens the first page in list mode whichever view was clicked, using the same activity choice
	 * as onClickGoPlayList.
	 */
	public void onClickCollectGoPlay(View view)
	{
		int playIdx = CRockTubeIntent.IDX_QUEEN;

        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
        
        Intent intent = null;
        if( result == YouTubeInitializationResult.SUCCESS )
        	intent = new Intent(this, CRockTubePlayerActivity.class);
        else
        	intent = new Intent(this, CRockTubePageActivity.class);
        
        // 설정한 Activity가 상위폴더에 이미 존재한다면 그Activity를 Top으로 올리고 그 이후의 Activity는 모두 Clear시킨다.
        // 또는... onCreat가 아닌 onNewIntent가 호출된다.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
    	intent.putExtra( CRockTubeIntent.INTENT_CROCKTUBE_PLAY_TYPE, CRockTubeIntent.PLAY_TYPE_LIST );
    	
    	intent.putExtra( CRockTubeIntent.INTENT_CROCKTUBE_SELECT_PAGE, playIdx );
        startActivity(intent);
	}

	/**
	 * Ends only this activity, so the one below it in the task comes back.
	 */
	public void onClickClose(View view)
	{
		finish();
	}
	
}
