/*
 * Bottom sheet that lists greeting entries in a RecyclerView, using PaiGreetAdpater built with the
 * greeting text passed to the constructor. The constructor inflates the layout, sizes the window
 * to the screen width with wrapped height, creates an empty list and calls setupViews to attach
 * the adapter. showWithData hands a position and a list to the adapter and then shows the sheet.
 * Tapping the root view closes it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.pai.PaiHiEntity;
import com.galdetor.forum.wedgit.adapter.PaiGreetAdpater;

import app.js.upload.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendDialog extends Dialog{
    public Context context;
    public View contentView;
    public String greeting;
    /**
     * Starts empty and is given to the adapter at construction. showWithData does not replace this
     * list.
     */
    public List<PaiHiEntity.PaiHiData> hiDataList;
    public RelativeLayout rootView;
    //recyclerview
    public PaiGreetAdpater adapter;
    public RecyclerView recyclerView;

    public RecommendDialog(Context context,String greeting){
        super(context, R.style.DialogTheme);
        this.context=context;
        this.greeting=greeting;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pai_friend_recommend, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setLayout(AppUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);  //宽度、高度

        // The list must exist before setupViews, because the adapter is constructed with it.
        hiDataList=new ArrayList<>();

        setupViews();
    }

    public final void setupViews(){
        adapter=new PaiGreetAdpater(context,hiDataList,greeting);
        recyclerView=contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the items do not change the view's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        rootView=contentView.findViewById(R.id.root_view);
        // A tap on root_view dismisses the sheet.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The new data goes to the adapter through setData; the hiDataList field keeps the list given
     * at construction.
     */
    public void showWithData(int pos,List<PaiHiEntity.PaiHiData> hiDataList){
        adapter.setData(pos,hiDataList);
        show();
    }
}
