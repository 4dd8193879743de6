/*
 * Wraps one media player that loops a bundled sound resource and lets the game start it and change
 * its volume. The constructor picks MIDI or MPEG decoding from SetValues.midMusic, realizes and
 * prefetches the player and keeps its volume control, so play and setLevel rely on the constructor
 * having succeeded.
 */
package iec.octopusblast;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer implements PlayerListener {
	
	Player  MP;
	VolumeControl  control;
	
	public MusicPlayer(String fileName){
		InputStream inputStream  = getClass().getResourceAsStream(fileName);
        if(inputStream == null) {
            System.out.println("Error happens: InputStream not found " + fileName);
        }
        try{
        	if(SetValues.midMusic){
        		MP = Manager.createPlayer(inputStream, "audio/midi");
        	}else{
        		MP = Manager.createPlayer(inputStream, "audio/mpeg");
        	}
        	MP.realize();
        	MP.addPlayerListener(this);
        	MP.prefetch();
        	MP.setLoopCount(9999);
        	control = (VolumeControl)MP.getControl("VolumeControl");
        } catch(Exception e){e.printStackTrace();}
	}
	
	public void play(){
		try {
			MP.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A level of 0 stops playback rather than only muting it, and any nonzero level starts
	 * playback again when the player is not already in the STARTED state.
	 */
	public void setLevel(int level){
		control.setLevel(level);
		try{
			if(control.getLevel() == 0){
				MP.stop();
			}else if(control.getLevel() != 0 && MP.getState() != Player.STARTED){
				play();
			}
		}catch(Exception e){}
	}
	
	public void playerUpdate(Player musicplayer, String event, Object eventData) {
		
	}

}
