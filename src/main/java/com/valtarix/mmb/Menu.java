/*
 * Builds the level-select screen on the shared stage. It shows a five-column grid of up to 25
 * level buttons per page, settings, infinite-mode and mute buttons, and next and prev arrows. Each
 * dialog (paid-feature alert, settings, help) clears the stage and shows only itself. Its OK or
 * Close button removes it and calls show() again, which rebuilds the menu from preferences, so
 * page is the only menu state kept between builds. Without the full version, levels past the saved
 * MaxLevel, paging, player choice and infinite mode all lead to the paid-feature alert.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

public class Menu implements Screen {
    Stage stage=MMB.stage;
    Label title=new Label("Select Level",Splash.skin,"title");
    Image image=new Image(Splash.assetLoader.get("background.png",Texture.class));
    Table table=new Table(Splash.skin);
    NinePatchDrawable windowPatch=new NinePatchDrawable(Splash.atlas.createPatch("window"));
    int page=0;
    /**
     * Zero-based index of the last page, in integer division: 25 levels give (24)/25=0, a single
     * page; 26 levels give 1.
     */
    int pageCount=(LevelFetcher.levelCount()-1)/25;
    @Override
    public void show() {
        // show() runs again after dialogs, paging and resume, so the stage and the reused table
        // are emptied first; otherwise the actors from the last build would stay on screen.
        stage.clear();
        stage.addActor(image);
        table.remove();
        table.clearChildren();
        table.center();
        table.add(title).colspan(5).row();
        // Number of buttons on this page: with 60 levels, page 2 gives min(25, 60-50)=10.
        levelCount=Math.min(25,LevelFetcher.levelCount()-page*25);
        for(int i=0;i<levelCount;i++)
        {
            // A new row before every fifth button makes the five-wide grid.
            if(i%5==0)
                table.row();

            // Paging needs the full version, so in the free version page is 0 and i is the level
            // index. With MaxLevel 3, the fifth button (i=4) onward is locked.
            if(!MMB.fullVersion && i>(MMB.prefs.getInteger("MaxLevel",0)))
            {
                btn=new TextButton(""+(i+1),Splash.skin,"locked");
                btn.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        showPaidFeatureAlert("Complete Previous Levels");
                    }
                });
            }
            else {
                // The skin style name comes from the star count saved under "Level" plus the
                // absolute index: 2 stars gives "2star". The skin needs a style for each count
                // that can be stored, including 0.
                String style=(MMB.prefs.getInteger("Level"+(page*25+i),0))+"star";
                btn=new TextButton(""+(page*25+i+1),Splash.skin,style);
                btn.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // The one-based label is parsed back into the level id: label 27 starts
                        // GameScreen(26).
                        int levelid=Integer.parseInt(((TextButton)event.getListenerActor()).getText().toString())-1;
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(levelid));
                    }
                    
                });
            }
            // btn is a field, but each listener reads its own button from the event, so reusing
            // the field here does not change earlier buttons.
            table.add(btn).pad(5);
        }
        table.row();
        Button settBtn=new Button(Splash.skin,"settings");
        settBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                showSettings();
            }
            
        });
        table.add(settBtn);
        btn=new TextButton("Infinite Mode",Splash.skin,"default");
        btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Infinite mode starts GameScreen with -1 in place of a level id.
                if(MMB.fullVersion)
                    ((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen(-1));
                else
                    showPaidFeatureAlert("Full Version Only");
            }
            
        });
        table.add(btn).colspan(3);
        
        Button volumeBtn=new Button(Splash.skin,(MMB.volume==1?"unmute":"mute"));
        volumeBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Flips between 0 and 1 and flushes at once, so the choice is saved across
                // restarts.
                MMB.volume=1-MMB.volume;
                MMB.bgmusic.setVolume(MMB.volume);
                MMB.prefs.putInteger("Volume", MMB.volume);
                MMB.prefs.flush();
                // A new ButtonStyle with only its up drawable set replaces the button's style, so
                // the icon shows the new state.
                Button.ButtonStyle style=new Button.ButtonStyle();
                style.up=Splash.skin.getDrawable(MMB.volume==1?"unmute":"mute");
                ((Button)event.getTarget()).setStyle(style);
            }
            
        });
        table.add(volumeBtn).row();
   
        table.add().minHeight(25).row();
        // The table fills x 200 to 760; the paging arrows below sit just outside that range.
        table.setBounds(200,72,560,576);
        stage.addActor(table);
        // The next arrow appears only when a later page exists.
        if(page<pageCount){
            Button nextBtn=new Button(Splash.skin,"next");
            nextBtn.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if(MMB.fullVersion)
                    {
                        page++;
                        // show() rebuilds the whole screen for the new page.
                        show();
                    }
                    else
                        showPaidFeatureAlert("Full Version Only");
                }
                
            });
            nextBtn.setPosition(760, 360);
            stage.addActor(nextBtn);
        }
        if(page>=1){
            Button prevBtn=new Button(Splash.skin,"prev");
            prevBtn.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if(MMB.fullVersion)
                    {
                        page--;
                        show();
                    }
                    else
                        showPaidFeatureAlert("Full Version Only");
                }
                
            });
            // Its right edge touches the table's left edge at x=200.
            prevBtn.setPosition(200-prevBtn.getWidth(), 360);
            stage.addActor(prevBtn);
        }
        // The input processor is set on every build, which returns input to this stage after a
        // screen change.
        Gdx.input.setInputProcessor(stage);
    }

    TextButton btn;

    /**
     * Replaces the whole stage with a message dialog. It clears the stage instead of overlaying,
     * so the menu cannot be tapped until OK rebuilds it through show().
     */
    public void showPaidFeatureAlert(String message)
    {
        final Table dialog=new Table(Splash.skin);
        dialog.background(windowPatch);
        dialog.add(new Label(message,Splash.skin)).align(Align.center).row();
        dialog.row();
        dialog.add().minHeight(50).row();
        dialog.add(new Label("Consider upgrading to Full Version", Splash.skin)).align(Align.center).row();
        dialog.add(new Label("All levels are unlocked by default", Splash.skin)).align(Align.center).row();
        dialog.add(new Label("in the full version", Splash.skin)).align(Align.center).row();
        dialog.row();
        dialog.add().minHeight(50).row();
        btn=new TextButton("OK", Splash.skin);
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The dialog is detached and emptied before show() draws the menu again.
                dialog.remove();
                dialog.clearChildren();
                show();
            }
            
        });
        dialog.add(btn).align(Align.center).row();
        dialog.add().minHeight(15).row();
        dialog.setBounds(100, 200, 760, 320);
        stage.clear();
        stage.addActor(dialog);
    }
    
    /**
     * Shows a settings dialog with nine player buttons in a 3x3 grid, using skin styles "player0"
     * to "player8", plus buy, help and close buttons. It replaces the stage in the same way as the
     * alert.
     */
    public void showSettings()
    {
        final Table dialog=new Table(Splash.skin);
        dialog.background(windowPatch);
        dialog.add(new Label("Settings",Splash.skin)).align(Align.center).colspan(3).row();
        dialog.row();
        for(int i=0;i<9;i++)
        {
            if(i%3==0)
                dialog.row();
            // A final copy of the loop index, because the listener cannot capture the changing i.
            final int finalI=i;
            Button imgbtn=new Button(Splash.skin,"player"+i);
            imgbtn.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if(MMB.fullVersion)
                    {
                        // The chosen index is saved and flushed at once; no other UI in this
                        // dialog shows it.
                        MMB.player=finalI;
                        MMB.prefs.putInteger("Player",finalI);
                        MMB.prefs.flush();
                    }
                    else
                        showPaidFeatureAlert("Full Version Only");
                }
                
            });
            dialog.add(imgbtn).pad(10);
        }
        dialog.row();
        // The buy button appears only in the free version. This screen does not set fullVersion
        // after the purchase request; that flag is read from preferences in MMB.create.
        if(!MMB.fullVersion)
        {
            btn=new TextButton("Buy Full Version",Splash.skin);
            btn.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    IAPMod.requestPurchase("com.valtarix.mmb.fv50rs");
                }
                
            });
            dialog.add(btn).align(Align.center).colspan(3).row();
        }
        Button helpBtn=new TextButton("Help",Splash.skin);
        helpBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Help replaces the settings dialog; closing help returns to the menu, not to
                // settings.
                showHelp();
            }
            
        });
        dialog.add(helpBtn).align(Align.center).colspan(3).row();
        btn=new TextButton("Close",Splash.skin);
        btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialog.remove();
                dialog.clearChildren();
                show();
            }
            
        });
        dialog.add(btn).align(Align.center).colspan(3).row();
        dialog.add().minHeight(15).row();
        dialog.setBounds(50, 100, 860, 520);
        stage.clear();
        stage.addActor(dialog);
    }
    
    /**
     * Shows a fixed list of game instructions in a dialog that replaces the stage, with a Close
     * button that rebuilds the menu.
     */
    public void showHelp()
    {
        final Table dialog=new Table(Splash.skin);
        dialog.background(windowPatch);
        dialog.add(new Label("Instructions",Splash.skin)).align(Align.center).row();
        dialog.row();
        dialog.add().minHeight(50).row();
        dialog.add(new Label("* Move the pillars to move the bridge.", Splash.skin)).align(Align.left).row();
        dialog.add(new Label("* Tap on the plane to move it across.", Splash.skin)).align(Align.left).row();
        dialog.add(new Label("* Try to collect stars on your way -\n  Collect all 3 of them.", Splash.skin)).align(Align.left).row();
        dialog.add(new Label("* Spikes are dangerous, avoid them!", Splash.skin)).align(Align.left).row();
        dialog.add(new Label("* Water may drown your plane. AVOID!", Splash.skin)).align(Align.left).row();
        dialog.add(new Label("* Do not forget to collect the key.", Splash.skin)).align(Align.left).row();
        dialog.row();
        dialog.add().minHeight(50).row();
        btn=new TextButton("Close", Splash.skin);
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialog.remove();
                dialog.clearChildren();
                show();
            }
            
        });
        dialog.add(btn).align(Align.center).row();
        dialog.add().minHeight(15).row();
        dialog.setBounds(50, 100, 860, 520);
        stage.clear();
        stage.addActor(dialog);
    }

    @Override
    public void render(float delta) {
        // Only the color buffer is cleared before the shared stage is drawn. The stage is not
        // acted, so its actors do not update here.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void hide() {
        // dispose is empty, so hiding this screen frees nothing; the shared stage, skin and atlas
        // stay alive for other screens.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Resuming rebuilds the menu from the current preferences.
        show();
    }

    @Override
    public void dispose() {
    }
    
    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera on the 960x720 world after each resize.
        MMB.VIEWPORT.update(width, height, true);
    }
    
    /**
     * Buttons on the current page, set in show().
     */
    int levelCount;

}
