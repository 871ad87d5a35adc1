/*
 * Stand-in for the jQuery "ShowDialog" plugin that the ShowDialog control imports; the product's
 * plugin is not part of this project.
 *
 * $(element).ShowDialog({FrameURL, Title, Width, Height}): a click on the element opens a box of
 * Width x Height pixels with the Title, an iframe of FrameURL and a close control.
 */
(function ($) {
    $.fn.ShowDialog = function (options) {
        var o = $.extend({FrameURL: 'about:blank', Title: '', Width: 800, Height: 600}, options);
        var width = parseInt(o.Width, 10), height = parseInt(o.Height, 10);
        return this.click(function () {
            var box = $('<div class="jquery-dialog"></div>').css({
                width: width, height: height, marginLeft: -width / 2, marginTop: -height / 2
            });
            var bar = $('<div class="jquery-dialog-title"></div>').text(o.Title).appendTo(box);
            $('<a href="#" class="jquery-dialog-close" title="Close">&#215;</a>').click(function () {
                box.remove();
                return false;
            }).appendTo(bar);
            $('<iframe class="jquery-dialog-frame" frameborder="0"></iframe>').attr('src', o.FrameURL).appendTo(box);
            box.appendTo(document.body);
            return false;
        });
    };
})(jQuery);
