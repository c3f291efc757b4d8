/*
 * Constants passed through Intent extras: key names, play type codes and artist page indexes
 * numbered from 1, plus a lookup from an index to its title string resource. The launching
 * activity writes a key and an index, and the page activity reads them back with the same
 * constants and passes the index to getTitleResStringId to set its title.
 */
package com.veltabex.crocktube;

/**
 * 
 * Intent에 설정하기 위한 값들
 *
 */
public class CRockTubeIntent {
    /**
     * Key for an IDX_ value; the page activity falls back to IDX_QUEEN when it is absent.
     */
    public static final String INTENT_CROCKTUBE_SELECT_PAGE        = "INTENT_CROCKTUBE_SELECT_PAGE";
    public static final String INTENT_CROCKTUBE_PLAY_TYPE  		   = "INTENT_CROCKTUBE_PLAY_TYPE";
    public static final String INTENT_CROCKTUBE_PLAY_ID    		   = "INTENT_CROCKTUBE_PLAY_ID";
    public static final String INTENT_PLAYER_REQUEST_URL    	   = "INTENT_PLAYER_REQUEST_URL";
    public static final String INTENT_PLAYER_CONTENT_INFO   	   = "INTENT_PLAYER_CONTENT_INFO";
    
    // 플레이 타입
    public static final int PLAY_TYPE_LIST  = 1;	//list 재생
    /**
     * The page activity treats any value other than PLAY_TYPE_LIST as a keyword search, so this
     * value and PLAY_TYPE_QUERY both take that path there.
     */
    public static final int PLAY_TYPE_ONE   = 2;	// 선택 video 1개만 재생
    public static final int PLAY_TYPE_QUERY = 3;	// search에 의한 재생
    
    // 가수별 페이지 인덱스
    public static final int IDX_QUEEN = 1;
    /**
     * Values run from 1 to 21 without gaps; a new page needs a constant here, a case in
     * getTitleResStringId and a matching cell case in BaseActivity.onClickGoPlayList.
     */
    public static final int IDX_METALLICA = 2;
    public static final int IDX_MEGADETH = 3;
    public static final int IDX_AEROSMITH = 4;
    public static final int IDX_GUNSROSES = 5;
    public static final int IDX_BONJOVI = 6;
    public static final int IDX_NIRVANA = 7;
    public static final int IDX_MRBIG = 8;
    public static final int IDX_GREENDAY = 9;
    public static final int IDX_NODOUBT = 10;
    public static final int IDX_BLACKSABBATH = 11;
    public static final int IDX_MOTLEYCRUE = 12;
    public static final int IDX_PEARJAM = 13;
    public static final int IDX_IRONMAIDEN = 14;
    public static final int IDX_U2 = 15;
    public static final int IDX_JUDAS = 16;
    public static final int IDX_OASIS = 17;
    public static final int IDX_EAGLES = 18;
    public static final int IDX_ACDC = 19;
    public static final int IDX_REDZEPPELIN = 20;
    public static final int IDX_KISS = 21;

    
    /**
     * Maps a page index to its title string resource id with one case per IDX_ constant. An index
     * with no case, such as 0 or 22, returns the initial 0, which is not a valid resource id, and
     * the page activity passes the result straight to setText.
     */
    public static int getTitleResStringId( int selectType )
    {
    	int ret = 0;
    	
    	switch( selectType )
    	{
    	case IDX_QUEEN:
    		ret = R.string.title_queen;
    		break;
    	case IDX_METALLICA:
    		ret = R.string.title_metallica;
    		break;
    	case IDX_MEGADETH:
    		ret = R.string.title_megadeth;
    		break;
    	case IDX_AEROSMITH:
    		ret = R.string.title_aerosmith;
    		break;
    	case IDX_GUNSROSES:
    		ret = R.string.title_guns;
    		break;
    	case IDX_BONJOVI:
    		ret = R.string.title_bonjovi;
    		break;
    	case IDX_NIRVANA:
    		ret = R.string.title_nirvana;
    		break;
    	case IDX_MRBIG:
    		ret = R.string.title_mrbig;
    		break;
    	case IDX_GREENDAY:
    		ret = R.string.title_greenday;
    		break;
    	case IDX_NODOUBT:
    		ret = R.string.title_nodoubt;
    		break;
    	case IDX_BLACKSABBATH:
    		ret = R.string.title_blacksabbath;
    		break;
    	case IDX_MOTLEYCRUE:
    		ret = R.string.title_motleycrue;
    		break;
    	case IDX_PEARJAM:
    		ret = R.string.title_pearljam;
    		break;
    	case IDX_IRONMAIDEN:
    		ret = R.string.title_ironmaiden;
    		break;
    	case IDX_U2:
    		ret = R.string.title_u2;
    		break;
    	case IDX_JUDAS:
    		ret = R.string.title_judaspriest;
    		break;
    	case IDX_OASIS:
    		ret = R.string.title_oasis;
    		break;
    	case IDX_EAGLES:
    		ret = R.string.title_eagles;
    		break;
    	case IDX_ACDC:
    		ret = R.string.title_acdc;
    		break;
    	case IDX_REDZEPPELIN:
    		ret = R.string.title_redzeppelin;
    		break;
    	case IDX_KISS:
    		ret = R.string.title_kiss;
    		break;
    	}
    	return ret;
    }
}
