/*
 * A row of three image slots for attaching pictures to a report. A tap on a slot goes to the
 * CallBack with that slot's ImageView and its number, 1 to 3. The host then hands a picture back
 * through setFirstPath, setSecondPath or setThirdPath, which show a bitmap loaded from the path
 * and keep the uri in the view's tag. Those tags are the shared state: getImageOne to
 * getImageThree read them, and cleanData resets them.
 */
package com.weldenia.jubao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldenia.jubao.R;
import com.weldenia.jubao.ui.util.ImageCompressUtil;

public class ReportInfoImageView extends LinearLayout {

    private Context mContext;
    private ImageView firstImg;
    private ImageView secondeImg;
    private ImageView thirdImg;


    /**
     * Null until setCallBack runs, and taps are ignored while it is null.
     */
    private CallBack  callBack;
    
    public ReportInfoImageView(Context context) {
        super(context);
        mContext=context;
        initData();
        initViews();
        initAction();
    }

    public ReportInfoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initData();
        initViews();
        initAction();
    }

    public ReportInfoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initData();
        initViews();
        initAction();
    }

    private void initData(){


    }

    private void initViews(){
        LayoutInflater.from(mContext).inflate(R.layout.view_report_info_image, this,true);

        firstImg=(ImageView)findViewById(R.id.img_take_first);
        secondeImg=(ImageView)findViewById(R.id.img_take_seconde);
        thirdImg=(ImageView)findViewById(R.id.img_take_third);
    }

    private void initAction(){

        firstImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(callBack!=null){
                    // Slot numbers are 1, 2 and 3, the same numbers getImageView maps back to
                    // views.
                    callBack.onClick(firstImg,1);
                }
            }
        });

        secondeImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(callBack!=null){
                    callBack.onClick(secondeImg,2);
                }
            }
        });

        thirdImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.onClick(thirdImg,3);
                }

            }
        });
    }
    
    /**
     * Sets each stored uri to an empty string and each slot to the lucency drawable, so the
     * getters then return empty strings.
     */
    public void cleanData(){
        firstImg.setTag("");
        secondeImg.setTag("");
        thirdImg.setTag("");

        firstImg.setImageResource(R.drawable.lucency);
        secondeImg.setImageResource(R.drawable.lucency);
        thirdImg.setImageResource(R.drawable.lucency);
    }
    
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }
    
    public interface CallBack{
        public void onClick(ImageView img,int num );
    }
    
    /**
     * A slot that was never tagged also reads as an empty string, so this getter never returns
     * null.
     */
    public String getImageOne(){
        return firstImg.getTag()==null?"":firstImg.getTag().toString();
    }
    
    public String getImageTwo(){
        return secondeImg.getTag()==null?"":secondeImg.getTag().toString();
    }
    
    public String getImageThree(){
        return thirdImg.getTag()==null?"":thirdImg.getTag().toString();
    }
    
    
    /**
     * Maps 1, 2 and 3 to the slots; any other number returns null.
     */
    public ImageView getImageView(int num){
        if(num==1){
            return firstImg;
        }else if(num==2){
            return secondeImg;
        }else if(num==3){
            return thirdImg;
        }
        return null;
    }
    
    /**
     * The path only loads the bitmap shown here, while the uri goes into the tag and is what
     * getImageOne returns later.
     */
    public void setFirstPath(String path,String uri) {
        firstImg.setImageBitmap(ImageCompressUtil.getBitmapFromMedia(mContext, path, 0, 0));
        firstImg.setTag(uri);
    }

    public void setSecondPath(String path,String uri ) {
        secondeImg.setImageBitmap(ImageCompressUtil.getBitmapFromMedia(mContext, path, 0, 0));
        secondeImg.setTag(uri);
        

    }

    public void setThirdPath(String path,String uri) {
        thirdImg.setImageBitmap(ImageCompressUtil.getBitmapFromMedia(mContext, path, 0, 0));
        thirdImg.setTag(uri);
    }

}
