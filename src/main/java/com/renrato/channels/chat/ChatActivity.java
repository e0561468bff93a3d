/*
 * Shows and sends the chat of one match, taken from the Game passed in the intent. onCreate sets
 * the title from the two team names and binds a list adapter to mMessageList. It then subscribes
 * to the chat node keyed by the game's team names and wires the send button to push new messages
 * there. Sending never touches the list directly: the pushed child comes back through the same
 * listener, which redraws everything.
 */
package com.renrato.channels.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.renrato.channels.R;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.util.MyDatabaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat room of one match: the messages under "chats/<team names>", in the order they were sent.
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * Backing list of the adapter below; onDataChange refills it in place rather than replacing
     * it, so the adapter keeps seeing the same object.
     */
    private final List<String> mMessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The intent must carry the Game under its class name; without it the next line throws a
        // NullPointerException.
        Game game = (Game) getIntent().getSerializableExtra(Game.class.getName());
        ((TextView) findViewById(R.id.chat_title)).setText(game.getFirstTeamName() + " VS " + game.getSecondTeamName());

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mMessageList);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);

        final DatabaseReference chatReference = MyDatabaseUtil.getDatabase().getReference("chats").child(game.getTeamNames());
        chatReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers the whole chat node, so the list is cleared first;
                // otherwise every update would repeat the older messages.
                mMessageList.clear();
                for (DataSnapshot message : dataSnapshot.getChildren()) {
                    mMessageList.add(message.getValue().toString());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        final EditText messageEditText = findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageEditText.getText().toString().trim();
                if (!message.isEmpty()) {
                    chatReference.push().setValue(message);
                    messageEditText.setText("");
                }
            }
        });
    }
}
