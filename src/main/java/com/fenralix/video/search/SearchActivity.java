/*
 * Search screen with one input and one button; the button trims the input and either shows a
 * prompt when nothing is left or passes the text to the web search screen.
 */
package com.fenralix.video.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralix.video.R;

/**
 * Search screen: a keyword opens the web search for it.
 */
public class SearchActivity extends AppCompatActivity {
    public static void actionAStart(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        EditText keyword = findViewById(R.id.keyword);
        findViewById(R.id.search).setOnClickListener(v -> {
            // Trimming first means input of only spaces counts as empty and gets the prompt.
            String text = keyword.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // This screen is not finished, so going back returns to the typed keyword.
            GoogleSearchActivity.actionStart(this, text);
        });
    }
}
