/*
 * Runs a phrase-building quiz: each round shows one phrase's translation and puts that phrase's
 * words, shuffled, on up to ten buttons, which the learner taps in order. onCreateView loads two
 * phrase tables and wires every button to Button_Click. Button_Click checks each tap against the
 * unshuffled word list and grows the answer line. On the last word it scores the round and opens a
 * dialog whose OK or Back calls Load_imageView for the next phrase, which also shows a share
 * dialog after ten scored rounds and updates the progress icon held from onCreateOptionsMenu.
 * Sound cues use one MediaPlayer guarded by a busy flag, and onDestroyView releases it and drops
 * view-bound references while the score counters stay with the fragment.
 */
package hosy.learnRussianPhrases;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

 public class WordsOrderFrag2 extends Fragment {
	 /**
	  * Ten buttons cap phrase length: Load_imageView only accepts phrases of 3 to 10 words, so
	  * each word gets its own button.
	  */
	 private Button[] button_arr =new Button[10] ; 
	 private String[] mywords;
	 /**
	  * Slot of the last tapped button, or -1 before any tap; the next tap resets that button's
	  * colour, so only the latest tap stays green or red.
	  */
	 private int button_prevoius=-1;
	 /**
	  * Rounds finished with no wrong tap; reset to zero together with wronganswer when their sum
	  * reaches 10.
	  */
	 private int correctanswer=0;
	 /**
	  * Rounds with at least one mistake, counted at the first wrong tap rather than at the end of
	  * the round.
	  */
	 private int wronganswer=0;
	 /**
	  * 0 while the current round has no mistake, 1 after the first; it keeps a round from being
	  * counted twice, either as wrong more than once or as both wrong and correct.
	  */
	 private int selectstate=0;  
	 private int word_index=0;
	 /**
	  * Number of words already placed, and so the position in mywords of the next word expected.
	  */
	 private int current_word_index=0;
	 private int word_lenght=10;  
	 /**
	  * 1 while a cue is playing, so a new cue is dropped instead of cutting in; cleared on
	  * completion, error, exception and in onDestroyView.
	  */
	 private int busy_1_ready_0=0;
	 /**
	  * Both tables are read with the same word_index: row 1 of this one gives the phrase to build,
	  * row 1 of the next its translation, so the two rows must line up entry by entry.
	  */
	 private String[][] eng0_and_native1_arrays;
	 private String[][] trans_native_words_list;
	 private MediaPlayer player1 = null ;
	 /**
	  * Progress icon from the options menu; null until onCreateOptionsMenu runs and again after
	  * onDestroyView, and Load_imageView skips the icon while it is null.
	  */
	 MenuItem item_result=null;
	
	public static WordsOrderFrag2 newInstance(String param1, String param2) {
        WordsOrderFrag2 fragment = new WordsOrderFrag2();
        return fragment;
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
	        // called.
	        setHasOptionsMenu(true);
	    }
	  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		   
		final View view = inflater.inflate(R.layout.words_order_layout2, container, false);
	        ((MainActivity) getActivity()).Set_title("");
		    ((MainActivity) getActivity()).EnableBackButton(true);
		    
		   // One size is applied to both text lines, every button and the answer dialog.
		   float text_size=Lang_locale.getInstance().font_size;
		  final TextView textview1=(TextView)view.findViewById(R.id.textview1);
		   Myclass.SetTextSize(textview1,text_size);
		   
		   final TextView textview2=(TextView)view.findViewById(R.id.textview2);
		   textview2.setHint(Lang_locale.getInstance().Enter_a_phrase);
		   Myclass.SetTextSize(textview2,text_size);
		   
		  
		  final Button myButton0=(Button)view.findViewById(R.id.btnButton0);
		  final Button myButton1=(Button)view.findViewById(R.id.btnButton1);
		  final Button myButton2=(Button)view.findViewById(R.id.btnButton2);
		  final Button myButton3=(Button)view.findViewById(R.id.btnButton3);
		  final Button myButton4=(Button)view.findViewById(R.id.btnButton4);
		  final Button myButton5=(Button)view.findViewById(R.id.btnButton5);
		  final Button myButton6=(Button)view.findViewById(R.id.btnButton6);
		  final Button myButton7=(Button)view.findViewById(R.id.btnButton7);
		  final Button myButton8=(Button)view.findViewById(R.id.btnButton8);
		  final Button myButton9=(Button)view.findViewById(R.id.btnButton9);
		  
		  button_arr=new Button[10]; // onDestroyView drops the array, so a view made again from the back stack needs a new one
		  button_arr[0]=myButton0;
		  button_arr[1]=myButton1;
		  button_arr[2]=myButton2;
		  button_arr[3]=myButton3;
		  button_arr[4]=myButton4;
		  button_arr[5]=myButton5;
		  button_arr[6]=myButton6;
		  button_arr[7]=myButton7;
		  button_arr[8]=myButton8;
		  button_arr[9]=myButton9;
		  
		  for(int i=0;i<button_arr.length;i++)
		  {
			  Myclass.SetTextSize(button_arr[i],text_size);
		  }
		 
		  eng0_and_native1_arrays=Myclass.Bring_words_all_phr(getActivity(),false,false); //english_0 and nativ_1 array list of phrase
		  trans_native_words_list=Myclass.Bring_words_all_phr(getActivity(),true,false); // translation and native language
		  
		   // Only row 1 of each table is read after this point.
		   trans_native_words_list[0]=null;
 		   eng0_and_native1_arrays[0]=null;  
		   word_index=(int)(Math.random()*eng0_and_native1_arrays[1].length);    
		  
		  
	       // The first round is set up before the listeners exist; the listeners and dialog
	       // callbacks below capture these same views and the local button array.
	       Load_imageView(textview1,textview2,button_arr,text_size);
	       
	       
	        // Each listener passes its own fixed slot, which Button_Click uses both to read the
	        // tapped word and to colour that button.
	        myButton0.setOnClickListener(new View.OnClickListener() {
	         @Override
	        public void onClick(View v) {
	          Button_Click(0,button_arr,textview1,textview2,text_size);
	          
	         }
	         });
	    
		  
	         myButton1.setOnClickListener(new View.OnClickListener() {
	         @Override
	        public void onClick(View v) {
	          Button_Click(1,button_arr,textview1,textview2,text_size);
	         }
	         });
	        
	         myButton2.setOnClickListener(new View.OnClickListener() {
	         @Override
	        public void onClick(View v) {
	          Button_Click(2,button_arr,textview1,textview2,text_size);
	         }
	         });
	         
	         myButton3.setOnClickListener(new View.OnClickListener() {
	         @Override
	        public void onClick(View v) {
	          Button_Click(3,button_arr,textview1,textview2,text_size);
	         }
	         });
		
	         myButton4.setOnClickListener(new View.OnClickListener() {
		         @Override
		        public void onClick(View v) {
		          Button_Click(4,button_arr,textview1,textview2,text_size);
		         }
		         });
	         
		         
	         myButton5.setOnClickListener(new View.OnClickListener() {
		         @Override
		        public void onClick(View v) {
		          Button_Click(5,button_arr,textview1,textview2,text_size);
		         }
		         });
		         
		         myButton6.setOnClickListener(new View.OnClickListener() {
			         @Override
			        public void onClick(View v) {
			          Button_Click(6,button_arr,textview1,textview2,text_size);
			         }
			         });
		         
		         myButton7.setOnClickListener(new View.OnClickListener() {
			         @Override
			        public void onClick(View v) {
			          Button_Click(7,button_arr,textview1,textview2,text_size);
			         }
			         });
		         
		         myButton8.setOnClickListener(new View.OnClickListener() {
			         @Override
			        public void onClick(View v) {
			          Button_Click(8,button_arr,textview1,textview2,text_size);
			         }
			         });
		         
		         myButton9.setOnClickListener(new View.OnClickListener() {
			         @Override
			        public void onClick(View v) {
			          Button_Click(9,button_arr,textview1,textview2,text_size);
			         }
			         });
		         
		  return view;
	   }
	  public void Button_Click(final int myindex,final Button[] button_arr,final TextView textview1,final TextView textview2,final float text_size)
		{
			// Undo the highlight of the previous tap before this tap is judged.
			if(button_prevoius != -1){button_arr[button_prevoius].setBackgroundColor(getResources().getColor(R.color.alert_text_color)); }
			button_prevoius=myindex;
			
			// After the last word is placed this test fails, so extra taps before the dialog
			// closes only move the highlight.
			if (current_word_index<mywords.length){
				 // The match is by text, so if a phrase repeats a word, either button carrying it
				 // is accepted there. Example: phrase "a b c" labelled c, a, b; tapping a, then b,
				 // then c builds " a b c" and ends the round.
				 if (button_arr[myindex].getText().equals(mywords[current_word_index]))
				 {
					 textview2.setText(textview2.getText()+" "+button_arr[myindex].getText());
					 current_word_index=current_word_index+1;     
					 button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.medium_sea_green)); 
					 if (current_word_index>=mywords.length) //correct answer
					 {   if(selectstate==0){correctanswer++;}
					     if(Myclass.Get_voice(getActivity())){Player1_play_word("correct_answer");}
						 final  AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
						
						 // Outside taps do not close the dialog, so the next phrase is loaded
						 // through the OK handler, or on Back.
						 dialog.setCanceledOnTouchOutside(false);
			              dialog.setTitle(Lang_locale.getInstance().The_correct_answer);
			              dialog.setIcon(R.drawable.correct_answer);
				          // The message is the whole target phrase, row 1 at word_index.
				          dialog.setMessage(eng0_and_native1_arrays[1][word_index]); 
						
						  dialog.setButton(AlertDialog.BUTTON_POSITIVE,Lang_locale.getInstance().Ok,new DialogInterface.OnClickListener() 
				        		{public void onClick(DialogInterface dialog, int which){  
				                	 // The next phrase is loaded only from here or from the cancel
				                	 // listener, so the round does not advance until the dialog is
				                	 // dismissed.
				                	 Load_imageView(textview1,textview2,button_arr,text_size); 
				                	 button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.alert_text_color)); 
				                	
				               }});
						  // Back cancels the dialog, and the next phrase loads as with OK.
						  dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				        		{public void onCancel(DialogInterface dialog){
				                	 Load_imageView(textview1,textview2,button_arr,text_size);
				                	 button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
				               }});

						dialog.show();
						
						// The dialog's button and message views exist only after show(), so
						// restyling must follow it; any failure is ignored and leaves the default
						// look.
						try{ 
							Button ok_k= (Button)dialog.findViewById(android.R.id.button1); //Button ok at the bottom of the alertdialog 
							Myclass.SetTextSize(ok_k,text_size);
							
							TextView myText=(TextView)dialog.findViewById(android.R.id.message); //text at the middle of alertdialog
							Myclass.SetTextSize(myText,text_size);
							
							((Button)dialog.findViewById(android.R.id.button1)).setTextColor(getActivity().getResources().getColor(R.color.alert_text_color));} catch(Exception e){}
				       
					 }
				 }
				 else //mistake		 
				 {
					 // Red marks the wrong tap; the answer line and current_word_index stay as
					 // they were, so the learner can try another button.
					 button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.myred));
					 if(Myclass.Get_voice(getActivity())){Player1_play_word("wrong");}
					 // Only the first mistake of a round adds to wronganswer; later ones find
					 // selectstate already 1.
					 if(selectstate==0){wronganswer++;}
					 selectstate=1;
				 }
				
			}
			
		}
	  
	  
	      /**
	       * Returns without changes once the fragment is detached, since the dialog callbacks can
	       * still fire then.
	       */
	      protected void Load_imageView(TextView translationView,TextView input_view,Button[] button_arr,float text_size) {
	    	  if (getActivity()==null){return;}
	    	  
	          // A sum of 10 means ten rounds scored: results go to the share dialog and both
	          // counters restart, so the icon below then shows ic_1.
	          if (wronganswer+correctanswer==10) 
	          {
	        	 Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends, Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+'\n'+Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+'\n'+Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
	        	 wronganswer=0;correctanswer=0;  
	          }
	          
	          if(item_result != null) { 
	        	// The icon gives the number of the round about to start: with 3 rounds scored it
	        	// shows ic_4.
	        	switch (wronganswer+correctanswer){
	  	    	case 0: { item_result.setIcon(R.mipmap.ic_1); break;}
	  	    	case 1: { item_result.setIcon(R.mipmap.ic_2); break;}
	  	    	case 2: { item_result.setIcon(R.mipmap.ic_3); break;}
	  	    	case 3: { item_result.setIcon(R.mipmap.ic_4); break;}
	  	    	case 4: { item_result.setIcon(R.mipmap.ic_5); break;}
	  	    	case 5: { item_result.setIcon(R.mipmap.ic_6); break;}
	  	    	case 6: { item_result.setIcon(R.mipmap.ic_7); break;}
	  	    	case 7: { item_result.setIcon(R.mipmap.ic_8); break;}
	  	    	case 8: { item_result.setIcon(R.mipmap.ic_9); break;}
	  	    	case 9: { item_result.setIcon(R.mipmap.ic_10); break;}
	  	    	default: break;}; 
	          }
	         
			 mywords=null;//pick random phrases until one has between 3 and 10 words
 		     word_index=(int)(Math.random()*eng0_and_native1_arrays[1].length); 
		     mywords=eng0_and_native1_arrays[1][word_index].split(" ");
		     
			    
			 // Needs at least one phrase of 3 to 10 space-separated words, or the draw repeats
			 // without end. Draws are independent, so the same phrase can come up in consecutive
			 // rounds.
			 while (mywords.length<3 || mywords.length>10)
			 {mywords=null;word_index=(int)(Math.random()*eng0_and_native1_arrays[1].length); mywords=eng0_and_native1_arrays[1][word_index].split(" ");}
			 
	    	 translationView.setText(trans_native_words_list[1][word_index]);
	    	 input_view.setText("");
	    	 
			 current_word_index=0; //zero shows that,correctanswer is 0 yet and we are at the begin of answering
			 // Only the button labels get the shuffled order.
			 mywords=Myclass.Array_shuffle(mywords);
			
			 for (int i=0;i<mywords.length;i++)
			 {
				  button_arr [i].setText(mywords[i]);
				  button_arr[i].setVisibility(View.VISIBLE);
				  button_arr[i].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
			 }
			 // Slots beyond the phrase length are hidden but keep their old text.
			 for (int i=mywords.length;i<button_arr.length;i++)
			 {
				 button_arr[i].setVisibility(View.INVISIBLE);
			 }
			 
			 // Splitting the source text again restores the correct order that Button_Click checks
			 // against. Example: "a b c" may be labelled b, c, a while mywords holds a, b, c.
			 mywords=eng0_and_native1_arrays[1][word_index].split(" ");
			 // A new round starts with no mistake, so it can still count as correct.
			 selectstate=0;
		}
	/////////player////////////////////
		 public void Player1_play_word(String mystr)
		    {try{
		    	if (busy_1_ready_0==1){return;}
		    	busy_1_ready_0=1;
		    		// Releases any leftover player so only one exists at a time.
		    		killMediaPlayer();
		    		if (mystr.equals("correct_answer")) {player1 =  MediaPlayer.create(getActivity(), R.raw.correctanswer);}
		    		else {player1 =  MediaPlayer.create(getActivity(), R.raw.wronganwser); }
		    	       // MediaPlayer.create returns null on failure, so start throws and the catch
		    	       // below clears the busy flag.
		    	       player1.start();		    	           		    	     
		    	player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    	@Override
		    	public void onCompletion(MediaPlayer mp) {
		    		        killMediaPlayer();
		    		        busy_1_ready_0=0;
		    		        } 
		    		    });
		    	
		    	// Returning false makes the player also call the completion listener after an
		    	// error.
		    	player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		    	    @Override
		    	    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		    	    	if(player1 != null){killMediaPlayer();}
		    	    	busy_1_ready_0=0;
		    	  		return false;
		    	    }
		    	  });
		    	}
		    	catch(Exception ex) {busy_1_ready_0=0;} 
		    }
		                 
		 /**
		  * Stops the player if it is playing, releases it and clears the field; exceptions, such
		  * as from isPlaying on a player in an error state, are swallowed so cleanup never throws.
		  */
		 private void killMediaPlayer() 
		    {
		    	  try{
		    	    if (player1!=null) {
		    	      if(player1.isPlaying()) 
		    	        player1.stop();
		    	      player1.release();
		    	      player1= null;
		    	    }} catch(Exception e) {}
		     }
		    
		    
		    @Override
			 public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		    	inflater.inflate(R.menu.result_meneimg, menu);
		    	// Kept so Load_imageView can advance the progress icon each round.
		    	item_result=menu.findItem(R.id.menu_resultImg);
		    	MenuItem item_voice=menu.findItem(R.id.menu_voice);
		    	// The voice icon starts from the saved sound setting.
		    	if (Myclass.Get_voice(getActivity())){item_voice.setIcon(R.mipmap.ic_voice);}
		        else {item_voice.setIcon(R.mipmap.ic_mute);}
		    	super.onCreateOptionsMenu(menu, inflater);
		         }
		    
		       
		        		    
		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) 
		    {
		    	 switch (item.getItemId()) 
		    	 {
		    	       case R.id.menu_voice:
		    	    	   {
		    	    	  	 // Flips the saved sound setting and its icon together; Button_Click
		    	    	  	 // reads the setting on every tap.
		    	    	  	 if (Myclass.Get_voice(getActivity())==false){item.setIcon(R.mipmap.ic_voice); Myclass.Set_voice(true,getActivity());}
		    	    		 else {item.setIcon(R.mipmap.ic_mute);Myclass.Set_voice(false,getActivity());}
			    			 return true;}
		    	    	   
		    	    	   
		    	    	   case R.id.menu_resultImg:
		    	    		   {
			    			   // Shows the running tally of the current block of up to ten rounds.
			    			   Myclass.Show_message(getActivity(),"",Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+'\n'+Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+'\n'+Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
				               return true;}
		    	       case R.id.menu_star:
		            		{ Myclass.request_stars(getActivity(),true);
		            		  return true;}
		            	 
		    	       case R.id.menu_share:
		    	       {Myclass.request_share(getActivity(),true);
		    			 return true;}
		    	   default: return super.onOptionsItemSelected(item);
		         }
		      }
		    
		  @Override
		 public void onDestroyView() { 
		    	    // Releasing the player and clearing the busy flag lets cues play when the view
		    	    // is made again; tables are reloaded in onCreateView, while correctanswer and
		    	    // wronganswer are left untouched, so the tally carries over.
		    	    killMediaPlayer();
		    	    busy_1_ready_0=0;
		    	    if(eng0_and_native1_arrays!= null) {if(eng0_and_native1_arrays[0]!=null) {eng0_and_native1_arrays[0]=null; } if (eng0_and_native1_arrays[1]!=null) {eng0_and_native1_arrays[1]=null;} eng0_and_native1_arrays=null;} 
		    	    if(trans_native_words_list!= null)  {if(trans_native_words_list[0]!=null) {trans_native_words_list[0]=null; } if (trans_native_words_list[1]!=null) {trans_native_words_list[1]=null;}trans_native_words_list=null;}
		    	    if(item_result != null){item_result=null; }
		    	    if(button_arr != null){button_arr=null; }
		    	    if(mywords!=null){mywords=null; }
		  	        super.onDestroyView();    
		    	}   
	
	}
