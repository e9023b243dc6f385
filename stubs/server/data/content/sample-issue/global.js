// Scripts of the sample issue: page scripts call these functions from scriptAction elements.
function showSecondScene() {
    ste.log('showSecondScene');
    ste.fireEvent({actionType: 'JumpToScene', sceneId: 'scene2'});
}
